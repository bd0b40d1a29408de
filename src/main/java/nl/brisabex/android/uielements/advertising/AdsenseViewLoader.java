/*
 * Loads and caches AdSense search ad views for result list positions, keeping one cache for
 * shopping-style ads and one for search-style ads, each keyed by position. getCachedAdsenseView
 * checks the search cache first, then the shopping cache. When nothing usable is cached, it builds
 * a new SearchAdView and starts loading it. The load result comes back through an AdListener that
 * sets a flag on the cache entry and reports the position to the AdvertisingUpdatedListener.
 * hasAdsenseForPosition and shouldCollapseAdsense read those flags, while clear and destroy tear
 * the cached views down; destroy also drops the listener, so later load callbacks skip
 * notification.
 */
package nl.brisabex.android.uielements.advertising;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.search.DynamicHeightSearchAdRequest;
import com.google.android.gms.ads.search.SearchAdView;
import com.evtetec.android.core.labs.AbbaTestController;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.ItemsVisualisation;
import nl.brisabex.android.activity.search.SearchController;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.activity.search.SearchSession;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.uielements.AdmobCache;
import nl.brisabex.android.uielements.AdvertisingUpdatedListener;
import com.evtetec.android.core.advertising.adsense.AdsensePosition;
import nl.brisabex.android.utils.AdsenseUtils;
import nl.brisabex.android.utils.TrackedAdListener;

public class AdsenseViewLoader implements AdsenseViewLoaderBase {
	// Returned when a position has no cached ad; the caches never hold this value
	public static final AdmobCache NOT_FOUND = null;

	/**
	 * Keyed by result list position; holds shopping-style ads, which are chosen for LIST and
	 * GALLERY visualisations.
	 */
	private final SparseArray<AdmobCache> adsenseForShoppingCache;
	/**
	 * Holds search-style ads, used for other visualisations and as the fallback when a shopping ad
	 * failed to load.
	 */
	private final SparseArray<AdmobCache> adsenseForSearchCache;

	private final AbbaTestController abbaTestController;

	@Nullable
	private AdvertisingUpdatedListener advertisingUpdatedListener;

	/**
	 * Cleared by destroy, so it is only meaningful between construction and destroy.
	 */
	@Nullable
	private Context context;

	public AdsenseViewLoader(Context context, AdvertisingUpdatedListener advertisingUpdatedListener, AbbaTestController abbaTestController) {
		this.context = context;
		this.adsenseForShoppingCache = new SparseArray<>();
		this.adsenseForSearchCache = new SparseArray<>();
		this.advertisingUpdatedListener = advertisingUpdatedListener;
		this.abbaTestController = abbaTestController;
	}

	/**
	 * Only SearchAdView instances are destroyed; null entries and other view types are left as
	 * they are.
	 */
	private static void destroyItem(AdmobCache item) {
		if (item != null && item.adView instanceof SearchAdView) {
			SearchAdView searchAdView = (SearchAdView) item.adView;
			searchAdView.destroy();
		}
	}

	private static void destroyItems(SparseArray<AdmobCache> cache) {
		for (int i = 0; i < cache.size(); i++) {
			destroyItem(cache.valueAt(i));
		}
	}

	/**
	 * indexOfKey tells a missing key apart from a stored null, but the caller gets NOT_FOUND
	 * either way.
	 */
	private static AdmobCache findCachedView(SparseArray<AdmobCache> cache, int position) {
		if (cache.indexOfKey(position) >= 0) {
			return cache.get(position);
		}

		return NOT_FOUND;
	}

	/**
	 * Shifts the ad view to the left in landscape list mode so it lines up with the rest of the layout.
	 */
	private void fixLeftMarginOnLandscape(final @Nullable Context context, ItemsVisualisation itemsVisualisation, SearchAdView searchAdView, int width) {
		// A null context counts as not landscape, so no shift is applied after destroy.
		boolean isLandscape = context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (isLandscape &&
				itemsVisualisation == ItemsVisualisation.LIST) {

			// The view is shifted left by 19% of the width: a width of 1000 px gives a translation
			// of -190 px.
			searchAdView.setTranslationX(-(width * 0.19F));
		}
	}

	private AdsensePosition getAdSensePosition(ItemsVisualisation itemsVisualisation) {
		return itemsVisualisation == ItemsVisualisation.LIST ? AdsensePosition.LRP_LIST : AdsensePosition.LRP_GRID;
	}

	/**
	 * Both callbacks set a flag on the shared AdmobCache entry before notifying by position, so
	 * the listener sees the updated loaded or failedToLoad state.
	 */
	@NonNull
	private AdListener getAdsenseListener(final int position, final int page, final AdmobCache admobItem,
										  final boolean isAdsenseForShopping) {
		return new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				admobItem.failedToLoad = true;
				Log.d("MpApp", "Adsense for " + (isAdsenseForShopping ? "shopping" : "search") + " failed for page " + page + " with error code: " + adError + " position:" + position);
				if (advertisingUpdatedListener != null) {
					advertisingUpdatedListener.adsenseStatusChanged(position);
				}
			}

			@Override
			public void onAdLoaded() {
				admobItem.loaded = true;
				Log.d("MpApp", "Adsense for " + (isAdsenseForShopping ? "shopping" : "search") + " loaded for page " + page + " position:" + position);

				if (advertisingUpdatedListener != null) {
					advertisingUpdatedListener.adsenseStatusChanged(position);
				}
			}
		};
	}

	/**
	 * Builds one ad view, registers admobItem in the matching cache under position, then starts
	 * the request. It returns null if loadAd throws, but the cache entry stays in place.
	 */
	private SearchAdView loadAdsenseView(
			final Context context,
			final int position,
			final int page,
			final AdmobCache admobItem,
			ItemsVisualisation itemsVisualisation,
			int width,
			final boolean isAdsenseForShopping) {

		SearchAdView adView;
		// The current session supplies the browse flag passed to the AdsenseUtils factories, and
		// also the search term, category id and dominant L1 category used for the channel.
		SearchSession searchSession = SearchController.getInstance().getCurrentSearchSession();
		SearchParams searchParams = searchSession.searchParams;

		AdsensePosition adSensePosition = getAdSensePosition(itemsVisualisation);

		if (isAdsenseForShopping) {
			adView = AdsenseUtils.getAdsenseForShoppingView(context, !searchParams.isBrowse());
			adsenseForShoppingCache.put(position, admobItem);
		} else {
			adView = AdsenseUtils.getAdsenseForSearchView(context, !searchParams.isBrowse());
			adsenseForSearchCache.put(position, admobItem);
		}

		// cacheSize is read after the put above, so it counts this ad. The first ad of its kind
		// gives 1 and the third gives 3, unless the position was already cached and was
		// overwritten, which leaves the size unchanged.
		SparseArray<AdmobCache> cacheToUse = isAdsenseForShopping ? adsenseForShoppingCache : adsenseForSearchCache;
		int cacheSize = cacheToUse.size();


		int mostDetailedCategoryId = searchParams.getMostDetailedCategoryId();
		MpCategory category = MpApplication.categoryCache.getCachedCategory(mostDetailedCategoryId);

		// Calculate adsense channel (experiment) for this position
		String adSenseChannel = new AdsenseChannelBuilder(
				adSensePosition,
				category,
				itemsVisualisation,
				searchParams.getSearchTerm(),
				searchSession.getDominantCategoryIdL1(),
				Integer.valueOf(cacheSize)
		).build();

		boolean isList = itemsVisualisation == ItemsVisualisation.LIST;
		DynamicHeightSearchAdRequest adRequest = AdsenseUtils.getStyledRequestForSearch(
				searchParams,
				cacheSize,
				R.color.adSenseBack,
				adSenseChannel,
				adSensePosition,
				width,
				isAdsenseForShopping,
				isList
		);

		Log.d("MpApp", "Adsense experiments: " + adSenseChannel);
		Log.d("MpApp", "AdsenseViewLoader getAdsenseListener position:" + position + " isAdsenseForShopping:" + isAdsenseForShopping + " widthInPixels:" + width);
		// The wrapping TrackedAdListener is labelled "LRPAdsense" plus cacheSize, so the second ad
		// of its kind becomes LRPAdsense2.
		adView.setAdListener(new TrackedAdListener(getAdsenseListener(position, page, admobItem, isAdsenseForShopping), "LR", "LRPAdsense" + cacheSize));
		fixLeftMarginOnLandscape(context, itemsVisualisation, adView, width);
		// The listener and the translation are set before loadAd, so this request's callbacks
		// reach the listener. A thrown exception yields a null view for the caller.
		try {
			adView.loadAd(adRequest);
		} catch (Exception e) {
			adView = null;
		}

		return adView;
	}

	/**
	 * Detaches the view so it can be added to a new parent, because an Android view can have only
	 * one parent at a time.
	 */
	private void removeViewFromParentContainer(AdmobCache cachedAdsenseView) {
		if (cachedAdsenseView.adView != null && cachedAdsenseView.adView.getParent() != null) {
			ViewGroup viewParent = (ViewGroup) cachedAdsenseView.adView.getParent();
			viewParent.removeView(cachedAdsenseView.adView);
		}
	}

	/**
	 * Fallback is on unless abbaTestController.isAfsDisabledInSrp() returns true.
	 */
	private boolean shouldFallbackToAdsenseForSearch() {
		return !abbaTestController.isAfsDisabledInSrp();
	}

	private boolean supportsAdsenseForShopping(ItemsVisualisation itemsVisualisation) {
		return itemsVisualisation == ItemsVisualisation.LIST || itemsVisualisation == ItemsVisualisation.GALLERY;
	}

	/**
	 * Views are destroyed before the maps are cleared, because once cleared they can no longer be
	 * reached from here.
	 */
	@Override
	public void clear() {
		destroyItems(adsenseForShoppingCache);
		destroyItems(adsenseForSearchCache);

		adsenseForShoppingCache.clear();
		adsenseForSearchCache.clear();
	}

	@Override
	public void destroy() {
		clear();
		advertisingUpdatedListener = null;
		context = null;
	}

	/**
	 * Take a LIST view at position 4 whose shopping ad failed, with fallback on. The search cache
	 * misses, so the shopping entry is destroyed, detached and its adView set to null. A new
	 * search ad is then built under a fresh AdmobCache, while the old shopping entry stays in its
	 * cache with failedToLoad set. A cached working view is instead detached from its old parent
	 * and returned for reuse. parentView is not used.
	 */
	@Override
	public View getCachedAdsenseView(ViewGroup parentView, int position, int uniqueIndex, ItemsVisualisation visualisation, int widthInPixels) {
		boolean isAdsenseForShopping = supportsAdsenseForShopping(visualisation);

		// Try to find the ad in "search" cache.
		AdmobCache cachedAd = findCachedView(adsenseForSearchCache, position);

		// If not found, try the "shopping" cache.
		if (cachedAd == NOT_FOUND) {
			cachedAd = findCachedView(adsenseForShoppingCache, position);

			// A shopping ad that failed to load is destroyed and detached from its parent;
			// if fallback to "search" is enabled, a search ad is loaded instead.
			if (cachedAd != NOT_FOUND && cachedAd.failedToLoad) {
				destroyItem(cachedAd);
				removeViewFromParentContainer(cachedAd);
				cachedAd.adView = null;
				if (shouldFallbackToAdsenseForSearch()) {
					isAdsenseForShopping = false;
				}
			}
		}

		// A null adView covers both a failed shopping ad cleared above and an entry whose loadAd
		// threw.
		if (cachedAd == NOT_FOUND || cachedAd.adView == null) {
			cachedAd = new AdmobCache();
			cachedAd.adView = loadAdsenseView(context, position, uniqueIndex, cachedAd, visualisation, widthInPixels, isAdsenseForShopping);
		} else {
			removeViewFromParentContainer(cachedAd);
		}

		return cachedAd.adView;
	}

	/**
	 * A shopping ad counts only while it has not failed, whereas any search entry counts, whether
	 * it is loaded, pending or failed.
	 */
	@Override
	public boolean hasAdsenseForPosition(ItemsVisualisation visualisation, int position) {
		if (supportsAdsenseForShopping(visualisation)) {
			AdmobCache cachedAd = findCachedView(adsenseForShoppingCache, position);
			if (cachedAd != NOT_FOUND && !cachedAd.failedToLoad) {
				return true;
			}
		}

		return findCachedView(adsenseForSearchCache, position) != NOT_FOUND;
	}

	/**
	 * Prefetching runs the same lookup-or-load, so a later getCachedAdsenseView for the same
	 * position reuses the view started here.
	 */
	@Override
	public View prefetchAdsense(ViewGroup parentView, int position, int uniqueIndex, ItemsVisualisation visualisation, int availableWidthEstimate) {
		return getCachedAdsenseView(parentView, position, uniqueIndex, visualisation, availableWidthEstimate);
	}

	/**
	 * isSoi, and any visualisation other than LIST or GALLERY, always collapse. For LIST or
	 * GALLERY it collapses only when the entry at position has failedToLoad; the search cache is
	 * checked when fallback is on and the shopping cache otherwise. A missing or still-loading
	 * entry is shown. uniqueIndex is not used.
	 */
	@Override
	public boolean shouldCollapseAdsense(int position, int uniqueIndex, boolean isSoi, ItemsVisualisation visualisation) {
		if (isSoi) {
			return true;
		}

		boolean isAdsenseForShopping = supportsAdsenseForShopping(visualisation);
		if (isAdsenseForShopping) {
			AdmobCache cachedAdsenseView = null;
			if (shouldFallbackToAdsenseForSearch()) {
				cachedAdsenseView = findCachedView(adsenseForSearchCache, position);
				if (cachedAdsenseView != null && cachedAdsenseView.failedToLoad) {
					return true;
				}
			} else {
				cachedAdsenseView = findCachedView(adsenseForShoppingCache, position);
				if (cachedAdsenseView != null && cachedAdsenseView.failedToLoad) {
					return true;
				}
			}
		} else {
			return true;
		}

		return false;
	}

	@Override
	public boolean shouldShowAdsense(int position, int uniqueIndex, boolean isSoi, ItemsVisualisation visualisation) {
		return !shouldCollapseAdsense(position, uniqueIndex, isSoi, visualisation);
	}

	@Override
	public boolean supportsPrefetching() {
		return true;
	}

}
