/*
 * Holds the child views of one list item so binding code can reach them through getters instead of
 * searching the layout on every bind. Each getter fills its field from itemView on the first call
 * and returns the stored reference after that. Because itemView is fixed for the holder's
 * lifetime, a stored reference stays valid when the holder is rebound to another ad. The layout
 * may lack an id, so callers must null-check whatever a getter returns.
 */
package nl.brisabex.android.uielements;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import nl.brisabex.android.R;

/**
 * The views of an ad's row or tile in a list (search results, my ads, favourites, bids): each one is
 * looked up once, when first asked for; a view the row's layout lacks is null.
 */
public class AdViewCache extends RecyclerView.ViewHolder {

    /**
     * Each field starts null and is set by its getter; null means either not yet looked up or not
     * present in this layout.
     */
    private ImageView image;
    private TextView title;
    private TextView askingPrice;
    private TextView location;
    private TextView placingDate;
    private TextView microTipLabel;
    private View warrantyLabel;
    private View multiListerBlock;
    private View websiteButton;
    private View spaceForGoneWebView;
    private View sellerNameLink;
    private TextView carKilometers;
    private TextView carConstructionYear;
    private ImageView energyLabel;
    private TextView photoViewCount;
    private ViewPager galleryImagePager;
    private View editOptionsBlock;
    private TextView reserveButton;
    private View ryiButton;
    private View extendButton;
    private View buyFeaturesButton;
    private TextView views;
    private TextView activeFeatures;
    private View postNlShipmentView;
    private View extraImagesBlock;
    private ImageView firstExtraImage;
    private ImageView secondExtraImage;

    /**
     * No views are looked up here, so creating a holder costs only the base holder setup; all
     * lookups happen lazily in the getters.
     */
    public AdViewCache(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The row's outer view, which takes the clicks on the whole item.
     */
    public View getOuterView() {
        // This is the view passed to the constructor, so it never needs a lookup.
        return itemView;
    }

    public ImageView getImage() {
        // The null check is the cache test: once the view is found, later calls skip findViewById.
        // When the id is missing from the layout, the field stays null, so every call searches
        // again and returns null again.
        if (image == null) {
            image = itemView.findViewById(R.id.preview_image);
        }
        return image;
    }

    /**
     * Alias of getImage: both return the same cached preview_image view, so binding through either
     * one reaches the same instance.
     */
    public ImageView getImageView() {
        return getImage();
    }

    public TextView getTitle() {
        if (title == null) {
            title = itemView.findViewById(R.id.preview_title);
        }
        return title;
    }

    public TextView getAskingPrice() {
        if (askingPrice == null) {
            askingPrice = itemView.findViewById(R.id.preview_price);
        }
        return askingPrice;
    }

    public TextView getLocation() {
        if (location == null) {
            location = itemView.findViewById(R.id.preview_location);
        }
        return location;
    }

    public TextView getPlacingDate() {
        if (placingDate == null) {
            placingDate = itemView.findViewById(R.id.preview_place_date);
        }
        return placingDate;
    }

    public TextView getMicroTipLabel() {
        if (microTipLabel == null) {
            microTipLabel = itemView.findViewById(R.id.microTip);
        }
        return microTipLabel;
    }

    public View getWarrantyLabel() {
        if (warrantyLabel == null) {
            warrantyLabel = itemView.findViewById(R.id.preview_warranty);
        }
        return warrantyLabel;
    }

    public View getMultiListerBlock() {
        if (multiListerBlock == null) {
            multiListerBlock = itemView.findViewById(R.id.multiListerBlock);
        }
        return multiListerBlock;
    }

    public View getWebsiteButton() {
        if (websiteButton == null) {
            websiteButton = itemView.findViewById(R.id.websiteButton);
        }
        return websiteButton;
    }

    /**
     * The field is filled from the id spaceGoneForWebsiteButton, whose name differs from the
     * getter's.
     */
    public View getSpaceForGoneWebView() {
        if (spaceForGoneWebView == null) {
            spaceForGoneWebView = itemView.findViewById(R.id.spaceGoneForWebsiteButton);
        }
        return spaceForGoneWebView;
    }

    public View getSellerNameLink() {
        if (sellerNameLink == null) {
            sellerNameLink = itemView.findViewById(R.id.sellerNameLink);
        }
        return sellerNameLink;
    }

    /**
     * Filled from the carMileage id, so the kilometers getter and the mileage layout id name the
     * same view.
     */
    public TextView getCarKilometers() {
        if (carKilometers == null) {
            carKilometers = itemView.findViewById(R.id.carMileage);
        }
        return carKilometers;
    }

    public TextView getCarConstructionYear() {
        if (carConstructionYear == null) {
            carConstructionYear = itemView.findViewById(R.id.carConstructionYear);
        }
        return carConstructionYear;
    }

    public ImageView getEnergyLabel() {
        if (energyLabel == null) {
            energyLabel = itemView.findViewById(R.id.energyLabel);
        }
        return energyLabel;
    }

    public TextView getPhotoViewCount() {
        if (photoViewCount == null) {
            photoViewCount = itemView.findViewById(R.id.photoViewCount);
        }
        return photoViewCount;
    }

    /**
     * The pager is returned bare, with no adapter set here; the caller must attach one before it
     * shows pages.
     */
    public ViewPager getGalleryImagePager() {
        if (galleryImagePager == null) {
            galleryImagePager = itemView.findViewById(R.id.galleryImagePager);
        }
        return galleryImagePager;
    }

    public View getEditOptionsBlock() {
        if (editOptionsBlock == null) {
            editOptionsBlock = itemView.findViewById(R.id.editOptionsBlock);
        }
        return editOptionsBlock;
    }

    /**
     * Typed as TextView, unlike the other action buttons, which are plain Views, so callers can
     * change its label.
     */
    public TextView getReserveButton() {
        if (reserveButton == null) {
            reserveButton = itemView.findViewById(R.id.reserveButton);
        }
        return reserveButton;
    }

    public View getRyiButton() {
        if (ryiButton == null) {
            ryiButton = itemView.findViewById(R.id.ryiButton);
        }
        return ryiButton;
    }

    public View getExtendButton() {
        if (extendButton == null) {
            extendButton = itemView.findViewById(R.id.extendButton);
        }
        return extendButton;
    }

    public View getBuyFeaturesButton() {
        if (buyFeaturesButton == null) {
            buyFeaturesButton = itemView.findViewById(R.id.buyFeaturesButton);
        }
        return buyFeaturesButton;
    }

    /**
     * Returns the single viewCount TextView, not a collection of views.
     */
    public TextView getViews() {
        if (views == null) {
            views = itemView.findViewById(R.id.viewCount);
        }
        return views;
    }

    public TextView getActiveFeatures() {
        if (activeFeatures == null) {
            activeFeatures = itemView.findViewById(R.id.activeFeatures);
        }
        return activeFeatures;
    }

    public View getPostNlShipmentView() {
        if (postNlShipmentView == null) {
            postNlShipmentView = itemView.findViewById(R.id.postNlShipment);
        }
        return postNlShipmentView;
    }

    public View getExtraImagesBlock() {
        if (extraImagesBlock == null) {
            extraImagesBlock = itemView.findViewById(R.id.extraImagesBlock);
        }
        return extraImagesBlock;
    }

    /**
     * Looked up from itemView directly, like the second extra image, rather than from the extra
     * images block.
     */
    public ImageView getFirstExtraImage() {
        if (firstExtraImage == null) {
            firstExtraImage = itemView.findViewById(R.id.firstExtraImage);
        }
        return firstExtraImage;
    }

    public ImageView getSecondExtraImage() {
        if (secondExtraImage == null) {
            secondExtraImage = itemView.findViewById(R.id.secondExtraImage);
        }
        return secondExtraImage;
    }
}
