/*
 * Binds the gallery_view layout: a FrameLayout root holding the gallery contents, a grid, an
 * empty-state text, a warning block and a button bar with select and clear-selection buttons.
 * inflate builds the view tree and passes it to bind. bind resolves seven children by id in a
 * fixed order and returns a binding only when all seven exist. The fields are final, so a binding
 * keeps the views found at bind time, and a new tree needs a new inflate or bind.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;

public final class GalleryViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout buttonBar;

  @NonNull
  public final MaterialButton clearSelectionButton;

  @NonNull
  public final LinearLayout galleryContents;

  @NonNull
  public final TextView galleryEmpty;

  @NonNull
  public final GridView galleryGrid;

  @NonNull
  public final MaterialButton selectButton;

  @NonNull
  public final LinearLayout selectedTooManyPicturesWarning;

  private GalleryViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout buttonBar,
      @NonNull MaterialButton clearSelectionButton, @NonNull LinearLayout galleryContents,
      @NonNull TextView galleryEmpty, @NonNull GridView galleryGrid,
      @NonNull MaterialButton selectButton,
      @NonNull LinearLayout selectedTooManyPicturesWarning) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.clearSelectionButton = clearSelectionButton;
    this.galleryContents = galleryContents;
    this.galleryEmpty = galleryEmpty;
    this.galleryGrid = galleryGrid;
    this.selectButton = selectButton;
    this.selectedTooManyPicturesWarning = selectedTooManyPicturesWarning;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root that gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here, and attaching is left to addView so
    // the view is attached once. With attachToParent true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.gallery_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryViewBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the view that was not found.
    int id;
    // The lookups run in field order. The first one that returns null leaves this block with id
    // naming that view, and later views are not searched.
    missingId: {
      id = R.id.buttonBar;
      FrameLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.clearSelectionButton;
      MaterialButton clearSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (clearSelectionButton == null) {
        break missingId;
      }

      id = R.id.galleryContents;
      LinearLayout galleryContents = ViewBindings.findChildViewById(rootView, id);
      if (galleryContents == null) {
        break missingId;
      }

      id = R.id.galleryEmpty;
      TextView galleryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (galleryEmpty == null) {
        break missingId;
      }

      id = R.id.galleryGrid;
      GridView galleryGrid = ViewBindings.findChildViewById(rootView, id);
      if (galleryGrid == null) {
        break missingId;
      }

      id = R.id.selectButton;
      MaterialButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.selectedTooManyPicturesWarning;
      LinearLayout selectedTooManyPicturesWarning = ViewBindings.findChildViewById(rootView, id);
      if (selectedTooManyPicturesWarning == null) {
        break missingId;
      }

      // The root is cast, not looked up, so bind expects a FrameLayout root. Any other root type
      // throws ClassCastException here, after all seven children were found.
      return new GalleryViewBinding((FrameLayout) rootView, buttonBar, clearSelectionButton,
          galleryContents, galleryEmpty, galleryGrid, selectButton, selectedTooManyPicturesWarning);
    }
    // For example, a layout without galleryGrid passes the first four lookups and stops at the
    // fifth. id is then R.id.galleryGrid, and the message ends in :id/galleryGrid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
