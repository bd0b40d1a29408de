/*
 * View binding for a picture item layout. Inflate creates the layout and hands its root to bind,
 * which looks up the add, picture and remove image views by ID and wraps them together with the
 * FrameLayout root. The fields are public and final, so callers reach the views directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtetec.android.core.ui.view.ImageViewWithMatchingBackground;

public final class SyiPictureItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addPictureImage;

  @NonNull
  public final ImageViewWithMatchingBackground pictureImage;

  @NonNull
  public final ImageView removePictureImage;

  @NonNull
  public static SyiPictureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyiPictureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root manually only when requested, so bind always
    // receives the layout root itself.
    View root = inflater.inflate(R.layout.syi_picture_item_regular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private SyiPictureItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView addPictureImage,
      @NonNull ImageViewWithMatchingBackground pictureImage,
      @NonNull ImageView removePictureImage) {
    this.rootView = rootView;
    this.addPictureImage = addPictureImage;
    this.pictureImage = pictureImage;
    this.removePictureImage = removePictureImage;
  }

  @NonNull
  public static SyiPictureItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so after a break, id holds the first
    // missing view's ID.
    missingId: {
      id = R.id.addPictureImage;
      ImageView addPictureImage = ViewBindings.findChildViewById(rootView, id);
      if (addPictureImage == null) {
        break missingId;
      }

      id = R.id.pictureImage;
      ImageViewWithMatchingBackground pictureImage = ViewBindings.findChildViewById(rootView, id);
      if (pictureImage == null) {
        break missingId;
      }

      id = R.id.removePictureImage;
      ImageView removePictureImage = ViewBindings.findChildViewById(rootView, id);
      if (removePictureImage == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a root of any other view type throws ClassCastException
      // here.
      return new SyiPictureItemBinding((FrameLayout) rootView, addPictureImage, pictureImage,
          removePictureImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error message names the missing view by its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
