/*
 * Binds the listing_vertical_minimal_one_line layout: a CardView root holding a price TextView, a
 * title DescriptionTextView and an ImageViewWithMatchingBackground preview image. Both inflate
 * overloads funnel into bind. bind finds the three children in turn and constructs the binding
 * only when all are present.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.uielements.ImageViewWithMatchingBackground;

import nl.brisabex.android.R;
import nl.brisabex.android.uielements.DescriptionTextView;

public final class ListingVerticalMinimalOneLineBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView listingPrice;

  @NonNull
  public final DescriptionTextView listingTitle;

  @NonNull
  public final ImageViewWithMatchingBackground previewImage;

  private ListingVerticalMinimalOneLineBinding(@NonNull CardView rootView,
      @NonNull TextView listingPrice, @NonNull DescriptionTextView listingTitle,
      @NonNull ImageViewWithMatchingBackground previewImage) {
    this.rootView = rootView;
    this.listingPrice = listingPrice;
    this.listingTitle = listingTitle;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListingVerticalMinimalOneLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListingVerticalMinimalOneLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for layout params but not attached. attachToParent true
    // then adds it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.listing_vertical_minimal_one_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListingVerticalMinimalOneLineBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookup order is price, title, image, and the first absent view breaks out with id still set
    // to it. For example, a layout lacking preview_image reports that id after price and title
    // were found.
    missingId: {
      id = R.id.listingPrice;
      TextView listingPrice = ViewBindings.findChildViewById(rootView, id);
      if (listingPrice == null) {
        break missingId;
      }

      id = R.id.listingTitle;
      // The result is assigned to a DescriptionTextView variable, so a view with this id of
      // another type throws ClassCastException instead of reaching the missing-id path.
      DescriptionTextView listingTitle = ViewBindings.findChildViewById(rootView, id);
      if (listingTitle == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageViewWithMatchingBackground previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException at this cast.
      return new ListingVerticalMinimalOneLineBinding((CardView) rootView, listingPrice,
          listingTitle, previewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
