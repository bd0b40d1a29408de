/*
 * Binds the adsense_afsh_over_afs_gallery_item layout, whose root is a MaxWidthLinearLayout
 * holding one ScrollableAdsenseContainer child. inflate creates the view tree and passes it to
 * bind, which finds that child by id and throws if it is absent. The root is kept both as rootView
 * for getRoot and as the public admobLayout field.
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

public final class AdsenseAfshOverAfsGalleryItemBinding implements ViewBinding {
  @NonNull
  private final MaxWidthLinearLayout rootView;

  @NonNull
  public final MaxWidthLinearLayout admobLayout;

  @NonNull
  public final ScrollableAdsenseContainer marketingContainer;

  private AdsenseAfshOverAfsGalleryItemBinding(@NonNull MaxWidthLinearLayout rootView,
      @NonNull MaxWidthLinearLayout admobLayout,
      @NonNull ScrollableAdsenseContainer marketingContainer) {
    this.rootView = rootView;
    this.admobLayout = admobLayout;
    this.marketingContainer = marketingContainer;
  }

  @Override
  @NonNull
  public MaxWidthLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsenseAfshOverAfsGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsenseAfshOverAfsGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView is called on the parent directly, so attaching needs a non-null parent. With
    // attachToRoot false, the parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.adsense_afsh_over_afs_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsenseAfshOverAfsGalleryItemBinding bind(@NonNull View rootView) {
    // The cast runs before the child lookup. A root of another class therefore fails with
    // ClassCastException rather than the missing-view message.
    MaxWidthLinearLayout admobLayout = (MaxWidthLinearLayout) rootView;

    // id keeps the last looked-up id, so a missing child view can be named.
    int id;
    missingId: {
      id = R.id.marketingContainer;
      ScrollableAdsenseContainer marketingContainer = ViewBindings.findChildViewById(rootView, id);
      if (marketingContainer == null) {
        break missingId;
      }

      return new AdsenseAfshOverAfsGalleryItemBinding((MaxWidthLinearLayout) rootView, admobLayout,
          marketingContainer);
    }
    // Reached only by the break above, when id still holds R.id.marketingContainer, the one child
    // this layout requires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
