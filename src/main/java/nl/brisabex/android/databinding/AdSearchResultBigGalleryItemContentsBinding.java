/*
 * Binds the contents layout of a gallery item card, rooted at a LinearLayout. It exposes text,
 * image and container views plus a nested binding for the car attribute row. bind finds each child
 * by id in declaration order and throws at the first missing one, with one exception: the play
 * image is looked up but never checked, so it may be null and is marked Nullable. The nested row
 * is wrapped by AdSearchResultCarAttributesBinding.bind before the rest of this layout is
 * searched.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class AdSearchResultBigGalleryItemContentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdSearchResultCarAttributesBinding carItemsRow;

  @NonNull
  public final LinearLayout dateAndEnergyLabel;

  @NonNull
  public final ImageView energyLabel;

  @NonNull
  public final TextView microTip;

  /**
   * Null when the bound tree has no view with the play_image id; callers must check before use.
   */
  @Nullable
  public final ImageView playImage;

  @NonNull
  public final TextView previewLocation;

  @NonNull
  public final TextView previewPlaceDate;

  @NonNull
  public final TextView previewPrice;

  @NonNull
  public final TextView previewTitle;

  @NonNull
  public final TextView previewWarranty;

  @NonNull
  public final TextView websiteButton;

  /**
   * Private; bind is the only path that builds instances, after every required view has been
   * found.
   */
  private AdSearchResultBigGalleryItemContentsBinding(@NonNull LinearLayout rootView,
      @NonNull AdSearchResultCarAttributesBinding carItemsRow,
      @NonNull LinearLayout dateAndEnergyLabel, @NonNull ImageView energyLabel,
      @NonNull TextView microTip, @Nullable ImageView playImage, @NonNull TextView previewLocation,
      @NonNull TextView previewPlaceDate, @NonNull TextView previewPrice,
      @NonNull TextView previewTitle, @NonNull TextView previewWarranty,
      @NonNull TextView websiteButton) {
    this.rootView = rootView;
    this.carItemsRow = carItemsRow;
    this.dateAndEnergyLabel = dateAndEnergyLabel;
    this.energyLabel = energyLabel;
    this.microTip = microTip;
    this.playImage = playImage;
    this.previewLocation = previewLocation;
    this.previewPlaceDate = previewPlaceDate;
    this.previewPrice = previewPrice;
    this.previewTitle = previewTitle;
    this.previewWarranty = previewWarranty;
    this.websiteButton = websiteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdSearchResultBigGalleryItemContentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdSearchResultBigGalleryItemContentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true the view is added below, and parent
    // must then not be null.
    View root = inflater.inflate(R.layout.ad_search_result_big_gallery_item_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdSearchResultBigGalleryItemContentsBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id whose lookup failed, and the exception after the block
    // names it.
    missingId: {
      id = R.id.car_items_row;
      // Found as a plain View because its typed wrapper is built from it in the next step.
      View carItemsRow = ViewBindings.findChildViewById(rootView, id);
      if (carItemsRow == null) {
        break missingId;
      }
      // Wraps the found row with its own binding type before the remaining lookups, so an
      // exception thrown from that bind stops this one before they run.
      AdSearchResultCarAttributesBinding binding_carItemsRow = AdSearchResultCarAttributesBinding.bind(carItemsRow);

      id = R.id.dateAndEnergyLabel;
      LinearLayout dateAndEnergyLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateAndEnergyLabel == null) {
        break missingId;
      }

      id = R.id.energyLabel;
      ImageView energyLabel = ViewBindings.findChildViewById(rootView, id);
      if (energyLabel == null) {
        break missingId;
      }

      id = R.id.microTip;
      TextView microTip = ViewBindings.findChildViewById(rootView, id);
      if (microTip == null) {
        break missingId;
      }

      // No null check follows, so an absent play image is kept as null rather than aborting the
      // bind.
      id = R.id.play_image;
      ImageView playImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.preview_location;
      TextView previewLocation = ViewBindings.findChildViewById(rootView, id);
      if (previewLocation == null) {
        break missingId;
      }

      id = R.id.preview_place_date;
      TextView previewPlaceDate = ViewBindings.findChildViewById(rootView, id);
      if (previewPlaceDate == null) {
        break missingId;
      }

      id = R.id.preview_price;
      TextView previewPrice = ViewBindings.findChildViewById(rootView, id);
      if (previewPrice == null) {
        break missingId;
      }

      id = R.id.preview_title;
      TextView previewTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewTitle == null) {
        break missingId;
      }

      id = R.id.preview_warranty;
      TextView previewWarranty = ViewBindings.findChildViewById(rootView, id);
      if (previewWarranty == null) {
        break missingId;
      }

      id = R.id.websiteButton;
      TextView websiteButton = ViewBindings.findChildViewById(rootView, id);
      if (websiteButton == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new AdSearchResultBigGalleryItemContentsBinding((LinearLayout) rootView,
          binding_carItemsRow, dateAndEnergyLabel, energyLabel, microTip, playImage,
          previewLocation, previewPlaceDate, previewPrice, previewTitle, previewWarranty,
          websiteButton);
    }
    // Only reached through a break, so id names a required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
