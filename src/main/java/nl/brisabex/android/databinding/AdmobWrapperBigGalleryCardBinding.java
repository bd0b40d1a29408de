/*
 * Binds a card layout whose root is a CardView holding one required LinearLayout container.
 * inflate always inflates without attaching, optionally adds the result to parent, and calls bind,
 * which throws when the container id is not found.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class AdmobWrapperBigGalleryCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout marketingContainer;

  private AdmobWrapperBigGalleryCardBinding(@NonNull CardView rootView,
      @NonNull LinearLayout marketingContainer) {
    this.rootView = rootView;
    this.marketingContainer = marketingContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmobWrapperBigGalleryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmobWrapperBigGalleryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; if attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.admob_wrapper_big_gallery_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmobWrapperBigGalleryCardBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only way to leave the block early is a missing container, so id is
    // always R.id.marketingContainer when the exception is built.
    missingId: {
      id = R.id.marketingContainer;
      LinearLayout marketingContainer = ViewBindings.findChildViewById(rootView, id);
      if (marketingContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the bound tree is rooted at a CardView.
      return new AdmobWrapperBigGalleryCardBinding((CardView) rootView, marketingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
