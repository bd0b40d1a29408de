/*
 * Binds the photo_editing layout, a RelativeLayout root holding an included photo grid, a linear
 * button bar and three texts. Callers inflate it, which ends in bind, or bind an existing tree.
 * bind looks up each child by id, builds the nested SyiPhotoGridBinding from the include's root
 * view, and passes everything to the private constructor. The first id missing at this level
 * becomes a NullPointerException naming it.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class PhotoEditingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding object for the included grid rather than a view; it is built from the view
   * found under includedPhotoGrid.
   */
  @NonNull
  public final SyiPhotoGridBinding includedPhotoGrid;

  @NonNull
  public final TextView multiSelectFromGallery;

  @NonNull
  public final TextView photosRemainingText;

  @NonNull
  public final LinearLayout pictureSelectionButtonBar;

  @NonNull
  public final TextView singleSelectFromCamera;

  private PhotoEditingBinding(@NonNull RelativeLayout rootView,
      @NonNull SyiPhotoGridBinding includedPhotoGrid, @NonNull TextView multiSelectFromGallery,
      @NonNull TextView photosRemainingText, @NonNull LinearLayout pictureSelectionButtonBar,
      @NonNull TextView singleSelectFromCamera) {
    this.rootView = rootView;
    this.includedPhotoGrid = includedPhotoGrid;
    this.multiSelectFromGallery = multiSelectFromGallery;
    this.photosRemainingText = photosRemainingText;
    this.pictureSelectionButtonBar = pictureSelectionButtonBar;
    this.singleSelectFromCamera = singleSelectFromCamera;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoEditingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoEditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params; addView attaches afterwards
    // and fails when attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.photo_editing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoEditingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.includedPhotoGrid;
      View includedPhotoGrid = ViewBindings.findChildViewById(rootView, id);
      if (includedPhotoGrid == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so a view missing inside the grid is
      // reported by SyiPhotoGridBinding ahead of any missing id below.
      SyiPhotoGridBinding binding_includedPhotoGrid = SyiPhotoGridBinding.bind(includedPhotoGrid);

      id = R.id.multiSelectFromGallery;
      TextView multiSelectFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectFromGallery == null) {
        break missingId;
      }

      id = R.id.photosRemainingText;
      TextView photosRemainingText = ViewBindings.findChildViewById(rootView, id);
      if (photosRemainingText == null) {
        break missingId;
      }

      id = R.id.pictureSelectionButtonBar;
      LinearLayout pictureSelectionButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (pictureSelectionButtonBar == null) {
        break missingId;
      }

      id = R.id.singleSelectFromCamera;
      TextView singleSelectFromCamera = ViewBindings.findChildViewById(rootView, id);
      if (singleSelectFromCamera == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after every lookup succeeds, so a root of another type
      // yields ClassCastException only when all children were found.
      return new PhotoEditingBinding((RelativeLayout) rootView, binding_includedPhotoGrid,
          multiSelectFromGallery, photosRemainingText, pictureSelectionButtonBar,
          singleSelectFromCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
