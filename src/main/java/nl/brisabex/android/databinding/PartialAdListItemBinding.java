/*
 * Turns the partial_ad_list_item layout into a holder of typed view references. inflate builds the
 * view tree from that layout and hands it to bind. bind finds the content and preview_image
 * children, casts the root to MaxWidthLinearLayout and passes them all to the private constructor,
 * so a holder exists only once every required child was found.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.MaxWidthLinearLayout;
import nl.brisabex.android.uielements.ImageViewWithAspectRatio;

import nl.brisabex.android.R;

public final class PartialAdListItemBinding implements ViewBinding {
  @NonNull
  private final MaxWidthLinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageViewWithAspectRatio previewImage;

  /**
   * Holds the same object as rootView, so row and getRoot() always return one and the same view.
   */
  @NonNull
  public final MaxWidthLinearLayout row;

  private PartialAdListItemBinding(@NonNull MaxWidthLinearLayout rootView,
      @NonNull LinearLayout content, @NonNull ImageViewWithAspectRatio previewImage,
      @NonNull MaxWidthLinearLayout row) {
    this.rootView = rootView;
    this.content = content;
    this.previewImage = previewImage;
    this.row = row;
  }

  @Override
  @NonNull
  public MaxWidthLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialAdListItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.content;
      // findChildViewById is generic, so a view with this id but of another type throws
      // ClassCastException at this assignment instead of yielding null.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageViewWithAspectRatio previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // The root needs no lookup and is cast directly; a root of another type throws
      // ClassCastException here.
      MaxWidthLinearLayout row = (MaxWidthLinearLayout) rootView;

      return new PartialAdListItemBinding((MaxWidthLinearLayout) rootView, content, previewImage,
          row);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PartialAdListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialAdListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view yet.
    View root = inflater.inflate(R.layout.partial_ad_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
