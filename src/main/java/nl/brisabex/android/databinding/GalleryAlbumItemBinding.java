/*
 * Binds the gallery_album_item layout, a LinearLayout root with a TextView albumName and an
 * ImageSquare albumPreview. inflate builds the layout, optionally adds it to a parent, and passes
 * the root to bind, which resolves both children by id. A binding is only made when both are
 * found; otherwise bind throws naming the missing id.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;
import nl.brisabex.android.uielements.ImageSquare;

public final class GalleryAlbumItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView albumName;

  @NonNull
  public final ImageSquare albumPreview;

  /**
   * Reached only through bind, so both child fields are non-null.
   */
  private GalleryAlbumItemBinding(@NonNull LinearLayout rootView, @NonNull TextView albumName,
      @NonNull ImageSquare albumPreview) {
    this.rootView = rootView;
    this.albumName = albumName;
    this.albumPreview = albumPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the item root itself rather than parent, which bind needs; a
    // true attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.gallery_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryAlbumItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view leaves its id for the error below.
    int id;
    missingId: {
      id = R.id.albumName;
      TextView albumName = ViewBindings.findChildViewById(rootView, id);
      if (albumName == null) {
        break missingId;
      }

      // Checked after albumName, so when both are missing the message names albumName.
      id = R.id.albumPreview;
      ImageSquare albumPreview = ViewBindings.findChildViewById(rootView, id);
      if (albumPreview == null) {
        break missingId;
      }

      return new GalleryAlbumItemBinding((LinearLayout) rootView, albumName, albumPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
