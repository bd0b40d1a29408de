/*
 * Wraps a layout whose root is a DragLayer and exposes ten required descendants as final fields,
 * among them a DeleteZone, a WrapContentGridView, and the tip and remove views. inflate inflates
 * the layout without attaching and passes the root to bind. bind looks up every ID in the order
 * the fields are declared, then either constructs the object or throws on the first missing one.
 * The binding only holds references; the views stay part of the tree owned by whoever attached
 * them.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;
import nl.brisabex.android.features.placing.syi.dragdrop.DeleteZone;
import nl.brisabex.android.features.placing.syi.dragdrop.DragLayer;
import nl.brisabex.android.features.placing.syi.dragdrop.WrapContentGridView;

public final class SyiPhotoGridBinding implements ViewBinding {
  /**
   * Kept private and typed as DragLayer; getRoot returns it with that type so callers need no
   * cast.
   */
  @NonNull
  private final DragLayer rootView;

  @NonNull
  public final DeleteZone deleteArea;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final FrameLayout photoDragDropping;

  @NonNull
  public final WrapContentGridView photoGrid;

  @NonNull
  public final TextView photoGridHintText;

  @NonNull
  public final LinearLayout photosTipContainer;

  @NonNull
  public final ImageView picturesTipIcon;

  @NonNull
  public final TextView picturesTipTextView;

  @NonNull
  public final ImageView removeIcon;

  @NonNull
  public final TextView removeText;

  /**
   * Reachable only through bind, which passes views it has already found and null-checked.
   */
  private SyiPhotoGridBinding(@NonNull DragLayer rootView, @NonNull DeleteZone deleteArea,
      @NonNull LinearLayout footerContainer, @NonNull FrameLayout photoDragDropping,
      @NonNull WrapContentGridView photoGrid, @NonNull TextView photoGridHintText,
      @NonNull LinearLayout photosTipContainer, @NonNull ImageView picturesTipIcon,
      @NonNull TextView picturesTipTextView, @NonNull ImageView removeIcon,
      @NonNull TextView removeText) {
    this.rootView = rootView;
    this.deleteArea = deleteArea;
    this.footerContainer = footerContainer;
    this.photoDragDropping = photoDragDropping;
    this.photoGrid = photoGrid;
    this.photoGridHintText = photoGridHintText;
    this.photosTipContainer = photosTipContainer;
    this.picturesTipIcon = picturesTipIcon;
    this.picturesTipTextView = picturesTipTextView;
    this.removeIcon = removeIcon;
    this.removeText = removeText;
  }

  @Override
  @NonNull
  public DragLayer getRoot() {
    return rootView;
  }

  @NonNull
  public static SyiPhotoGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyiPhotoGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout parameters because attachToRoot is false here;
    // the optional attach happens below through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.syi_photo_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must contain all ten IDs and itself be a DragLayer; a root of another type passes the
   * lookups but fails the cast with ClassCastException.
   */
  @NonNull
  public static SyiPhotoGridBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    // Lookups run in the order below, so if removeIcon and removeText are both absent, only
    // removeIcon is reported.
    missingId: {
      // Assigning id before each lookup keeps it in step with the view being searched, which the
      // error message below depends on.
      id = R.id.deleteArea;
      DeleteZone deleteArea = ViewBindings.findChildViewById(rootView, id);
      if (deleteArea == null) {
        break missingId;
      }

      id = R.id.footerContainer;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.photoDragDropping;
      FrameLayout photoDragDropping = ViewBindings.findChildViewById(rootView, id);
      if (photoDragDropping == null) {
        break missingId;
      }

      id = R.id.photoGrid;
      WrapContentGridView photoGrid = ViewBindings.findChildViewById(rootView, id);
      if (photoGrid == null) {
        break missingId;
      }

      id = R.id.photoGridHintText;
      TextView photoGridHintText = ViewBindings.findChildViewById(rootView, id);
      if (photoGridHintText == null) {
        break missingId;
      }

      id = R.id.photosTipContainer;
      LinearLayout photosTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (photosTipContainer == null) {
        break missingId;
      }

      id = R.id.picturesTipIcon;
      ImageView picturesTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (picturesTipIcon == null) {
        break missingId;
      }

      id = R.id.picturesTipTextView;
      TextView picturesTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (picturesTipTextView == null) {
        break missingId;
      }

      id = R.id.removeIcon;
      ImageView removeIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeIcon == null) {
        break missingId;
      }

      id = R.id.removeText;
      TextView removeText = ViewBindings.findChildViewById(rootView, id);
      if (removeText == null) {
        break missingId;
      }

      return new SyiPhotoGridBinding((DragLayer) rootView, deleteArea, footerContainer,
          photoDragDropping, photoGrid, photoGridHintText, photosTipContainer, picturesTipIcon,
          picturesTipTextView, removeIcon, removeText);
    }
    // Reached only through a break; getResourceName converts the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind declares no throws clause and callers need no try
    // block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
