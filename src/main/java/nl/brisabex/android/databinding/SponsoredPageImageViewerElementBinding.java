/*
 * Binds a layout made of a single ImageView, which is exposed both as the root and as
 * sponsoredImageViewerElement, so the two fields hold the same view. With no children to look up,
 * bind only checks for null and casts the root.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.R;

public final class SponsoredPageImageViewerElementBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView sponsoredImageViewerElement;

  private SponsoredPageImageViewerElementBinding(@NonNull ImageView rootView,
      @NonNull ImageView sponsoredImageViewerElement) {
    this.rootView = rootView;
    this.sponsoredImageViewerElement = sponsoredImageViewerElement;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsoredPageImageViewerElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsoredPageImageViewerElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params, and attachToParent true needs it to be
    // non-null.
    View root = inflater.inflate(R.layout.sponsored_page_image_viewer_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SponsoredPageImageViewerElementBinding bind(@NonNull View rootView) {
    // A null root throws here, with the parameter name as the message. A non-null view that is not
    // an ImageView fails at the cast below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The element is the root itself, so both constructor arguments are the same object.
    ImageView sponsoredImageViewerElement = (ImageView) rootView;

    return new SponsoredPageImageViewerElementBinding((ImageView) rootView,
        sponsoredImageViewerElement);
  }
}
