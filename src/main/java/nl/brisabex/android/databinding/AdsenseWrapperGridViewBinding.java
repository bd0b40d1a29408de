/*
 * Binds the adsense_wrapper_grid_view layout: a MaxWidthLinearLayout root with a single
 * ScrollableAdsenseContainer child found by id. Both inflate overloads end in bind, which either
 * returns a binding holding both views or throws naming the absent child. The root appears twice,
 * as the private rootView behind getRoot and as the public adsenseLayout.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.MaxWidthLinearLayout;

import nl.brisabex.android.R;
import nl.brisabex.android.utils.ScrollableAdsenseContainer;

public final class AdsenseWrapperGridViewBinding implements ViewBinding {
  @NonNull
  private final MaxWidthLinearLayout rootView;

  @NonNull
  public final MaxWidthLinearLayout adsenseLayout;

  @NonNull
  public final ScrollableAdsenseContainer marketingContainer;

  private AdsenseWrapperGridViewBinding(@NonNull MaxWidthLinearLayout rootView,
      @NonNull MaxWidthLinearLayout adsenseLayout,
      @NonNull ScrollableAdsenseContainer marketingContainer) {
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
  public static AdsenseWrapperGridViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsenseWrapperGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false keeps its layout params on the root; the separate
    // addView call does the attaching and throws if parent is null.
    View root = inflater.inflate(R.layout.adsense_wrapper_grid_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsenseWrapperGridViewBinding bind(@NonNull View rootView) {
    // The layout's root doubles as adsenseLayout. If the root is not a MaxWidthLinearLayout, this
    // cast fails before marketingContainer is searched for.
    MaxWidthLinearLayout adsenseLayout = (MaxWidthLinearLayout) rootView;

    // id keeps the last looked-up id, so a missing child view can be named.
    int id;
    missingId: {
      id = R.id.marketingContainer;
      ScrollableAdsenseContainer marketingContainer = ViewBindings.findChildViewById(rootView, id);
      if (marketingContainer == null) {
        break missingId;
      }

      return new AdsenseWrapperGridViewBinding((MaxWidthLinearLayout) rootView, adsenseLayout,
          marketingContainer);
    }
    // The break above is the only way here. Then id equals R.id.marketingContainer, and its full
    // resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
