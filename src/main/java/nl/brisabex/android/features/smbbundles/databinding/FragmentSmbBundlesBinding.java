/*
 * Holds direct references to the views of the bundles screen layout, found once by id instead of
 * on every use. inflate builds the layout and hands its root to bind. bind looks up the seven
 * child views in a fixed order and either returns a binding holding all of them or throws as soon
 * as one is absent. The root must be a ConstraintLayout, since bind casts it to one.
 */
package nl.brisabex.android.features.smbbundles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import nl.brisabex.android.R;
import nl.brisabex.android.features.smbbundles.view.bundles.CropImageView;

/**
 * The bundles screen: the header with its picture and a tab per bundle, the loading view, and the
 * scrolling list of bundle cards.
 */
public final class FragmentSmbBundlesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final AppBarLayout appbar;
  @NonNull
  public final RecyclerView smbBundlesBundleList;
  @NonNull
  public final CropImageView smbBundlesHeaderBackground;
  @NonNull
  public final ProgressBar smbBundlesLoadView;
  @NonNull
  public final NestedScrollView smbBundlesScrollView;
  @NonNull
  public final Group smbBundlesSocialProofVisibilityGroup;
  @NonNull
  public final TabLayout smbBundlesTabs;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private FragmentSmbBundlesBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull RecyclerView smbBundlesBundleList, @NonNull CropImageView smbBundlesHeaderBackground,
      @NonNull ProgressBar smbBundlesLoadView, @NonNull NestedScrollView smbBundlesScrollView,
      @NonNull Group smbBundlesSocialProofVisibilityGroup, @NonNull TabLayout smbBundlesTabs) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.smbBundlesBundleList = smbBundlesBundleList;
    this.smbBundlesHeaderBackground = smbBundlesHeaderBackground;
    this.smbBundlesLoadView = smbBundlesLoadView;
    this.smbBundlesScrollView = smbBundlesScrollView;
    this.smbBundlesSocialProofVisibilityGroup = smbBundlesSocialProofVisibilityGroup;
    this.smbBundlesTabs = smbBundlesTabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmbBundlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that inflate returns the layout's own root rather than
    // the parent. The root is then added by hand when asked, and bind receives the layout root
    // either way.
    View root = inflater.inflate(R.layout.fragment_smb_bundles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmbBundlesBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    int id;
    // Each lookup breaks out of this labeled block on the first null and skips the rest. The order
    // below therefore decides which id is reported when several are missing: with both appbar and
    // smbBundlesTabs absent, appbar is named.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      id = R.id.smbBundlesBundleList;
      RecyclerView smbBundlesBundleList = ViewBindings.findChildViewById(rootView, id);
      if (smbBundlesBundleList == null) {
        break missingId;
      }
      id = R.id.smbBundlesHeaderBackground;
      CropImageView smbBundlesHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (smbBundlesHeaderBackground == null) {
        break missingId;
      }
      id = R.id.smbBundlesLoadView;
      ProgressBar smbBundlesLoadView = ViewBindings.findChildViewById(rootView, id);
      if (smbBundlesLoadView == null) {
        break missingId;
      }
      id = R.id.smbBundlesScrollView;
      NestedScrollView smbBundlesScrollView = ViewBindings.findChildViewById(rootView, id);
      if (smbBundlesScrollView == null) {
        break missingId;
      }
      id = R.id.smbBundlesSocialProofVisibilityGroup;
      Group smbBundlesSocialProofVisibilityGroup = ViewBindings.findChildViewById(rootView, id);
      if (smbBundlesSocialProofVisibilityGroup == null) {
        break missingId;
      }
      id = R.id.smbBundlesTabs;
      TabLayout smbBundlesTabs = ViewBindings.findChildViewById(rootView, id);
      if (smbBundlesTabs == null) {
        break missingId;
      }
      // Reached only when all seven lookups found their view.
      return new FragmentSmbBundlesBinding((ConstraintLayout) rootView, appbar, smbBundlesBundleList,
          smbBundlesHeaderBackground, smbBundlesLoadView, smbBundlesScrollView,
          smbBundlesSocialProofVisibilityGroup, smbBundlesTabs);
    }
    // Converts the numeric id to its resource name, so the exception message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
