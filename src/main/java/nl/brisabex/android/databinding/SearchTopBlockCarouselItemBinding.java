/*
 * Gives typed access to a CardView-rooted listing card with twelve child views: texts for title,
 * price, seller, location, website and car details, a checkmark icon, an aspect-ratio image and an
 * attributes container. inflate creates the tree and passes it to bind. bind checks each child in
 * turn and builds the binding only after all of them are found. A binding is therefore either
 * complete or not created at all, and the exception names the first id that failed.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;
import nl.brisabex.android.uielements.ImageViewWithAspectRatio;

public final class SearchTopBlockCarouselItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout carAttributesContainer;

  @NonNull
  public final TextView carConstructionYear;

  @NonNull
  public final TextView carMileage;

  @NonNull
  public final ImageView carMileageCheckmarkLogo;

  @NonNull
  public final TextView listingLocation;

  @NonNull
  public final TextView listingPrice;

  @NonNull
  public final TextView listingSellerName;

  @NonNull
  public final TextView listingTitle;

  @NonNull
  public final TextView listingWebsite;

  /**
   * Looked up under R.id.preview_image, the only id here whose name differs from its field name,
   * so renaming that id in the layout requires changing the lookup in bind.
   */
  @NonNull
  public final ImageViewWithAspectRatio previewImage;

  @NonNull
  public final TextView spaceForGoneCarAttributesView;

  @NonNull
  public final TextView spaceGoneForWebsiteButton;

  /**
   * Private and called only from bind once every view has passed its null check. This is why the
   * public final fields can be marked NonNull. Arguments must stay in the same order as the fields
   * they fill.
   */
  private SearchTopBlockCarouselItemBinding(@NonNull CardView rootView,
      @NonNull LinearLayout carAttributesContainer, @NonNull TextView carConstructionYear,
      @NonNull TextView carMileage, @NonNull ImageView carMileageCheckmarkLogo,
      @NonNull TextView listingLocation, @NonNull TextView listingPrice,
      @NonNull TextView listingSellerName, @NonNull TextView listingTitle,
      @NonNull TextView listingWebsite, @NonNull ImageViewWithAspectRatio previewImage,
      @NonNull TextView spaceForGoneCarAttributesView,
      @NonNull TextView spaceGoneForWebsiteButton) {
    this.rootView = rootView;
    this.carAttributesContainer = carAttributesContainer;
    this.carConstructionYear = carConstructionYear;
    this.carMileage = carMileage;
    this.carMileageCheckmarkLogo = carMileageCheckmarkLogo;
    this.listingLocation = listingLocation;
    this.listingPrice = listingPrice;
    this.listingSellerName = listingSellerName;
    this.listingTitle = listingTitle;
    this.listingWebsite = listingWebsite;
    this.previewImage = previewImage;
    this.spaceForGoneCarAttributesView = spaceForGoneCarAttributesView;
    this.spaceGoneForWebsiteButton = spaceGoneForWebsiteButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTopBlockCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a container, so its layout params are not derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTopBlockCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps root as the card itself, which bind
    // needs for its cast to CardView.
    View root = inflater.inflate(R.layout.search_top_block_carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTopBlockCarouselItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // Each step sets id before searching. After a break, id therefore holds the id that just
      // failed, not an earlier one that succeeded.
      id = R.id.carAttributesContainer;
      LinearLayout carAttributesContainer = ViewBindings.findChildViewById(rootView, id);
      if (carAttributesContainer == null) {
        break missingId;
      }

      id = R.id.carConstructionYear;
      TextView carConstructionYear = ViewBindings.findChildViewById(rootView, id);
      if (carConstructionYear == null) {
        break missingId;
      }

      id = R.id.carMileage;
      TextView carMileage = ViewBindings.findChildViewById(rootView, id);
      if (carMileage == null) {
        break missingId;
      }

      id = R.id.carMileageCheckmarkLogo;
      ImageView carMileageCheckmarkLogo = ViewBindings.findChildViewById(rootView, id);
      if (carMileageCheckmarkLogo == null) {
        break missingId;
      }

      id = R.id.listingLocation;
      TextView listingLocation = ViewBindings.findChildViewById(rootView, id);
      if (listingLocation == null) {
        break missingId;
      }

      id = R.id.listingPrice;
      TextView listingPrice = ViewBindings.findChildViewById(rootView, id);
      if (listingPrice == null) {
        break missingId;
      }

      id = R.id.listingSellerName;
      TextView listingSellerName = ViewBindings.findChildViewById(rootView, id);
      if (listingSellerName == null) {
        break missingId;
      }

      id = R.id.listingTitle;
      TextView listingTitle = ViewBindings.findChildViewById(rootView, id);
      if (listingTitle == null) {
        break missingId;
      }

      id = R.id.listingWebsite;
      TextView listingWebsite = ViewBindings.findChildViewById(rootView, id);
      if (listingWebsite == null) {
        break missingId;
      }

      // The id name differs from the field name, so a search by field name will not find this
      // lookup.
      id = R.id.preview_image;
      ImageViewWithAspectRatio previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.spaceForGoneCarAttributesView;
      TextView spaceForGoneCarAttributesView = ViewBindings.findChildViewById(rootView, id);
      if (spaceForGoneCarAttributesView == null) {
        break missingId;
      }

      // This is the last of twelve lookups. Example: if all the others succeed and this one fails,
      // the break leaves id as R.id.spaceGoneForWebsiteButton, and the message reports that name.
      id = R.id.spaceGoneForWebsiteButton;
      TextView spaceGoneForWebsiteButton = ViewBindings.findChildViewById(rootView, id);
      if (spaceGoneForWebsiteButton == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a CardView; any other root type throws a
      // ClassCastException instead of the missing-view exception.
      return new SearchTopBlockCarouselItemBinding((CardView) rootView, carAttributesContainer,
          carConstructionYear, carMileage, carMileageCheckmarkLogo, listingLocation, listingPrice,
          listingSellerName, listingTitle, listingWebsite, previewImage,
          spaceForGoneCarAttributesView, spaceGoneForWebsiteButton);
    }
    // Reached only by a break. None of the views found before the failure are kept, because no
    // binding object exists yet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
