/*
 * Binds the my_mp_activity layout, a FrameLayout root holding a CustomViewPager, a PagerTabStrip
 * and a FragmentContainerView, to typed fields. inflate inflates the layout and passes the root to
 * bind. bind finds the three children in order and throws, naming the first that is absent.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.PagerTabStrip;

import nl.brisabex.android.uielements.CustomViewPager;

import nl.brisabex.android.R;

@SuppressWarnings("ALL")
public final class MyMpActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomViewPager myMpViewPager;

  @NonNull
  public final PagerTabStrip pagerTitleStrip;

  @NonNull
  public final FragmentContainerView twoFAWallHeadlessFragment;

  private MyMpActivityBinding(@NonNull FrameLayout rootView,
      @NonNull CustomViewPager myMpViewPager, @NonNull PagerTabStrip pagerTitleStrip,
      @NonNull FragmentContainerView twoFAWallHeadlessFragment) {
    this.rootView = rootView;
    this.myMpViewPager = myMpViewPager;
    this.pagerTitleStrip = pagerTitleStrip;
    this.twoFAWallHeadlessFragment = twoFAWallHeadlessFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyMpActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyMpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true. In
    // that case parent must be non-null, while the parent still shapes the root's layout
    // parameters either way.
    View root = inflater.inflate(R.layout.my_mp_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyMpActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.myMpViewPager;
      CustomViewPager myMpViewPager = ViewBindings.findChildViewById(rootView, id);
      if (myMpViewPager == null) {
        break missingId;
      }

      // The field pagerTitleStrip is bound to the snake_case id pager_title_strip, and the view
      // must be a PagerTabStrip for the typed lookup to fit.
      id = R.id.pager_title_strip;
      PagerTabStrip pagerTitleStrip = ViewBindings.findChildViewById(rootView, id);
      if (pagerTitleStrip == null) {
        break missingId;
      }

      id = R.id.twoFAWallHeadlessFragment;
      // The container is bound only as a view. bind does not reach into or check the fragment it
      // hosts.
      FragmentContainerView twoFAWallHeadlessFragment = ViewBindings.findChildViewById(rootView, id);
      if (twoFAWallHeadlessFragment == null) {
        break missingId;
      }

      // Casting assumes a FrameLayout root. Any other root type throws ClassCastException once all
      // three children have been found.
      return new MyMpActivityBinding((FrameLayout) rootView, myMpViewPager, pagerTitleStrip,
          twoFAWallHeadlessFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
