/*
 * Holds typed references to the views of the gallery_photo_item layout: a square preview image, a
 * square selection border and a text view for the selection order, all under a FrameLayout root. A
 * caller either inflates the layout through inflate, which then calls bind, or calls bind on a
 * view that is already inflated. bind looks up each child by id and builds the object only when
 * every child is found; otherwise it throws. The root is returned by getRoot() and is also exposed
 * as photoBlock.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;
import nl.brisabex.android.uielements.ImageSquare;

public final class GalleryPhotoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageSquare imagePreview;

  /**
   * Same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout photoBlock;

  @NonNull
  public final ImageSquare selectionBorder;

  @NonNull
  public final TextView selectionOrder;

  private GalleryPhotoItemBinding(@NonNull FrameLayout rootView, @NonNull ImageSquare imagePreview,
      @NonNull FrameLayout photoBlock, @NonNull ImageSquare selectionBorder,
      @NonNull TextView selectionOrder) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
    this.photoBlock = photoBlock;
    this.selectionBorder = selectionBorder;
    this.selectionOrder = selectionOrder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the inflater uses parent only for layout params. Attaching is
    // done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.gallery_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryPhotoItemBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the view that was not found.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view just searched for,
    // so only the first missing view is named in the exception.
    missingId: {
      id = R.id.imagePreview;
      ImageSquare imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      // photoBlock has no lookup because it is the root itself. A root that is not a FrameLayout
      // therefore fails here with ClassCastException rather than the missing-view exception.
      FrameLayout photoBlock = (FrameLayout) rootView;

      id = R.id.selectionBorder;
      ImageSquare selectionBorder = ViewBindings.findChildViewById(rootView, id);
      if (selectionBorder == null) {
        break missingId;
      }

      id = R.id.selectionOrder;
      TextView selectionOrder = ViewBindings.findChildViewById(rootView, id);
      if (selectionOrder == null) {
        break missingId;
      }

      return new GalleryPhotoItemBinding((FrameLayout) rootView, imagePreview, photoBlock,
          selectionBorder, selectionOrder);
    }
    // Reached only through a break. getResourceName gives a name of the form package:id/entry, so
    // a missing selectionOrder puts a name ending in :id/selectionOrder in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
