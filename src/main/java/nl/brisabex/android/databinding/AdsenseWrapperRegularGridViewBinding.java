/*
 * Binds a grid cell layout rooted at a MaxWidthLinearLayout, which is exposed both as the root and
 * as adsenseLayout, and requires a FrameLayout child for marketing content. inflate builds the
 * view detached, optionally adds it to parent, and leaves the lookup and the missing-view error to
 * bind.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.MaxWidthLinearLayout;

import nl.brisabex.android.R;

public final class AdsenseWrapperRegularGridViewBinding implements ViewBinding {
  @NonNull
  private final MaxWidthLinearLayout rootView;

  /**
   * Same object as rootView, since the root itself is this view.
   */
  @NonNull
  public final MaxWidthLinearLayout adsenseLayout;

  @NonNull
  public final FrameLayout marketingContainer;

  private AdsenseWrapperRegularGridViewBinding(@NonNull MaxWidthLinearLayout rootView,
      @NonNull MaxWidthLinearLayout adsenseLayout, @NonNull FrameLayout marketingContainer) {
    this.rootView = rootView;
    this.adsenseLayout = adsenseLayout;
    this.marketingContainer = marketingContainer;
  }

  @Override
  @NonNull
  public MaxWidthLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsenseWrapperRegularGridViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsenseWrapperRegularGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adsense_wrapper_regular_grid_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsenseWrapperRegularGridViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as this field, so the cast runs before any lookup, and a different root
      // type throws ClassCastException before id is set. id is only read after a break, and the
      // one break follows its assignment.
      MaxWidthLinearLayout adsenseLayout = (MaxWidthLinearLayout) rootView;

      id = R.id.marketingContainer;
      // If this child is missing, id holds R.id.marketingContainer and the exception names it.
      FrameLayout marketingContainer = ViewBindings.findChildViewById(rootView, id);
      if (marketingContainer == null) {
        break missingId;
      }

      return new AdsenseWrapperRegularGridViewBinding((MaxWidthLinearLayout) rootView,
          adsenseLayout, marketingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
