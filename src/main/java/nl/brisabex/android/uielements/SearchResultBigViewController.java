/*
 * Fills the large search result card: an image pager whose first page is the ad's main picture and
 * whose later pages are its extra images, a photo counter, and text fields for title, location,
 * placing date, car attributes, energy label and micro tip. displayExtraSnippets sets up the
 * pager, its page listener and the counter, and setExtraData fills the remaining fields. Both read
 * their views through AdViewCache.
 */
package nl.brisabex.android.uielements;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpPicture;
import nl.brisabex.android.utils.MultiScreenHelper;

public class SearchResultBigViewController extends SearchResultViewController {
	/**
	 * One instance per controller, reused for every ad it binds to fill the energy label view.
	 */
	EnergyLabelController energyLabelController = new EnergyLabelController();

	public SearchResultBigViewController(boolean isFavoritesAd) {
		super(isFavoritesAd);
	}

	/**
	 * The total covers the extra images plus the main picture, and position is zero-based, so with
	 * three extra images page 1 shows 2/4. Ads without extra images hide the counter.
	 */
	private void addPhotoCount(int position, final MpAd ad, final TextView photoCount) {
		if (ad.getExtraImages() != null && ad.getExtraImages().size() > 0) {
			
			photoCount.setText(String.format("%d/%d", position + 1, ad.getExtraImages().size() + 1));
			photoCount.setVisibility(View.VISIBLE);
		}
		else
			photoCount.setVisibility(View.GONE);
		
	}

	/**
	 * The three car views are hidden first so each bind starts from the same state. The warranty
	 * label comes back only for ads with a car warranty, and showCarsAttributes then fills
	 * kilometers and construction year.
	 */
	private void displayCarsAttributes(MpAd ad, AdViewCache cache) {
		MultiScreenHelper.changeVisibility(cache.getCarKilometers(), View.GONE);
		MultiScreenHelper.changeVisibility(cache.getCarConstructionYear(), View.GONE);
		MultiScreenHelper.changeVisibility(cache.getWarrantyLabel(), View.GONE);
		if (ad.hasCarWarranty()) {
			displayWarrantyLabel(cache);
		}
		showCarsAttributes(ad, cache);
	}

	private void displayImmoAttributes(MpAd ad, AdViewCache cache) {
		// Only the energy label view is passed; the first two arguments are null.
		energyLabelController.handleAttributeDataForAd(null, null, cache.getEnergyLabel(), ad);
	}

	private void displayWarrantyLabel(AdViewCache cache) {
		MultiScreenHelper.changeVisibility(cache.getWarrantyLabel(), View.VISIBLE);
	}

	private void showCarsAttributes(MpAd ad, AdViewCache cache) {
		CarsInfoController carsInfoController = new CarsInfoController();
		carsInfoController.showCarsAttribute(cache.getCarConstructionYear(), cache.getCarKilometers(), null, ad);
	}

	@Override
	public void displayExtraSnippets(final MpAd ad, AdViewCache cache, final Context context, final View.OnClickListener imageOnClickListener) {
		final TextView photoCount = cache.getPhotoViewCount();
		
		ViewPager galleryPager = cache.getGalleryImagePager();

		if (galleryPager != null) {
			galleryPager.setAdapter(new PagerAdapter() {

				@Override
				public int getCount() {
					// + 1 for adding the first image
					return ((ad.getExtraImages() == null) ? 1 : (ad.getExtraImages().size() + 1));
				}

				@Override
				public boolean isViewFromObject(View view, Object obj) {
					return view == obj;
				}

				@Override
				public Object instantiateItem(ViewGroup container, int position) {

					MpApplication application = MpApplication.getInstance();

					final ImageView imageView = (ImageViewWithAspectRatio) LayoutInflater.from(context).inflate(R.layout.extra_images_grid_item, container, false);
					// Page 0, or every page when the ad has no extra image list, shows the first
					// picture fitted to the page; an ad without pictures gets the no-image
					// placeholder centered instead.
					if (ad.getExtraImages() == null || position == 0 ) {
						if (ad.getPictures() != null && ad.getPictures().size() > 0) {
							String imageUrl = ad.getPictures().get(0).getUrlFull();
							
							imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
							application.getImageManager().loadBitmapInBackground(imageUrl, imageView, R.drawable.loading_onwhite);
						} else {
							imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
							application.getImageManager().loadBitmapInBackground(null, imageView, R.drawable.no_image);
						}
					} else {
						// Later pages shift back by one because page 0 holds the main picture, so
						// page 2 shows extra image 1 at XXL size.
						String imageUrl = ad.getExtraImages().get(position - 1).getUrlXXL();
						application.getImageManager().loadBitmapInBackground(imageUrl, imageView, R.drawable.loading_onwhite);
					}

					imageView.setOnClickListener(imageOnClickListener);
					// The view is added to the container and also returned as the page key, which
					// matches the identity check in isViewFromObject and the removal in
					// destroyItem.
					container.addView(imageView);
					return imageView;
				}

				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					container.removeView((ImageView) object);
				}
			});

			// Keeps the photo counter in step with the page the user selects.
			galleryPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				public void onPageSelected(int position) {
					addPhotoCount(position, ad, photoCount);
				}
				
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					// Nothing to do here
				}

				public void onPageScrollStateChanged(int arg0) {
					// Nothing to do here
				}
			});

		}
		
		// Shows the counter for the first page right away, before any page change event arrives.
		if (photoCount != null) {			
			addPhotoCount(0, ad, photoCount);
		}
	}

	@Override
	protected int getPlaceholderImage() {
		return R.drawable.empty_square;
	}

	@Override
	protected NoPhotoStyle getNoPhotoStyle() {
		return new NoPhotoStyle(ImageView.ScaleType.CENTER_CROP, R.color.backgroundDefault);
	}

	@Override
	public void setExtraData(MpAd MpAd, AdViewCache viewCache, Context context) {
		// A null ad leaves every view as it was.
		if (MpAd != null) {
			displayTitle(MpAd, viewCache);
			displayLocation(MpAd, viewCache);
			displayPlacingDate(MpAd, viewCache);

			displayCarsAttributes(MpAd, viewCache);
			displayImmoAttributes(MpAd, viewCache);
			displayMicroTip(MpAd, viewCache);
		}
	}

	@Override
	protected String getImageUrl(MpPicture listImage) {
		return listImage.getUrlFull();
	}
}
