/*
 * Builds AdSense search-ad views for result-list positions and caches them by position in two
 * sparse arrays, one for shopping-style ads and one for search ads. getCachedAdsenseView is the
 * entry point. It checks the search cache and then the shopping cache, discards a shopping entry
 * whose ad failed, and otherwise loads a new SearchAdView through loadAdsenseView. loadAdsenseView
 * registers the cache entry before it requests the ad. Each request's listener marks its shared
 * entry as loaded or failed and notifies the AdvertisingUpdatedListener, so the host can ask
 * shouldShowAdsense or hasAdsenseForPosition again for that position. After destroy the context is
 * null and no further views are produced.
 */
package nl.brisabex.android.uielements.advertising;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.search.DynamicHeightSearchAdRequest;
import com.google.android.gms.ads.search.SearchAdView;
import com.evtetec.android.core.appresources.R;
import com.evtetec.android.core.datamodel.MpCategory;

import nl.brisabex.android.activity.search.ItemsVisualisation;
import nl.brisabex.android.activity.search.SearchController;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.activity.search.SearchSession;
import nl.brisabex.android.utils.AdsensePosition;
import nl.brisabex.android.utils.AdsenseStyle;
import nl.brisabex.android.utils.AdsenseUtils;
import nl.brisabex.android.utils.CategoryCache;
import nl.brisabex.android.utils.TrackedAdListener;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public class LrpAdsenseViewLoader implements AdsenseViewLoaderBase {
    /**
     * Because this is null, every comparison with it is a plain null check, and a missing key
     * looks the same as a key stored with a null entry.
     */
    public final static AdmobCache NOT_FOUND = null;
    private final SparseArray<AdmobCache> adsenseForShoppingCache;
    private final SparseArray<AdmobCache> adsenseForSearchCache;
    @Nullable
    private AdvertisingUpdatedListener advertisingUpdatedListener;
    @Nullable
    private Context context;
    /**
     * When true, shopping ads in list view also take the AFSH-over-AFS path; gallery view takes it
     * whatever this flag says.
     */
    private boolean isLrpAfshOverAfsEnabled = false;
    /**
     * Resolved from Koin once, when the loader is constructed.
     */
    private final CategoryCache categoryCache = KoinJavaComponent.get(CategoryCache.class);

    public LrpAdsenseViewLoader(Context context, AdvertisingUpdatedListener advertisingUpdatedListener, boolean isLrpAfshOverAfsEnabled) {
        this.context = context;
        adsenseForShoppingCache = new SparseArray<>();
        adsenseForSearchCache = new SparseArray<>();
        this.advertisingUpdatedListener = advertisingUpdatedListener;
        this.isLrpAfshOverAfsEnabled = isLrpAfshOverAfsEnabled;
    }

    /**
     * Only destroys the views; the arrays still hold the entries until clear() empties them.
     */
    private static void destroyItems(SparseArray<AdmobCache> cache) {
        for (int i = 0; i < cache.size(); i++) {
            destroyItem(cache.valueAt(i));
        }
    }

    /**
     * Null entries are skipped, and only SearchAdView instances get destroy(); any other view type
     * is left as is.
     */
    private static void destroyItem(AdmobCache item) {
        if (item == null) {
            return;
        }

        if (item.adView instanceof SearchAdView) {
            ((SearchAdView) item.adView).destroy();
        }
    }

    /**
     * indexOfKey tells a missing key apart, and a missing key yields NOT_FOUND, which is null.
     */
    private static AdmobCache findCachedView(SparseArray<AdmobCache> cache, int position) {
        int index = cache.indexOfKey(position);
        return index >= 0 ? cache.get(position) : NOT_FOUND;
    }

    @Override
    public boolean supportsPrefetching() {
        return true;
    }

    // When view is refreshed we need to make sure we fix
    // the fluid advertisements so they are not out of the
    // left border because of the fake left margin.
    private void fixLeftMarginOnLandscape(@Nullable Context context, ItemsVisualisation currentVisualisation, SearchAdView searchAdView, int width) {
        boolean isLandscape = context != null &&
                context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            if (currentVisualisation == ItemsVisualisation.LIST) {
                // Shifts the view left by 19% of the given width, e.g. width 1000 px gives a
                // translationX of -190; in portrait or in gallery view the translation is not
                // touched.
                searchAdView.setTranslationX(-(width * 0.19F));
            }
        }
    }

    @SuppressLint("MissingPermission")
    private SearchAdView loadAdsenseView(final Context context, final int position,
                                         final int page, final AdmobCache item,
                                         ItemsVisualisation currentVisualisation, int width,
                                         boolean isAdsenseForShopping) {
        // Assumes a current search session exists; its params drive the view choice, the channel
        // and the request.
        SearchSession searchSession = SearchController.getInstance().getCurrentSearchSession();
        SearchParams params = searchSession.searchParams;
        AdsensePosition placement = this.getAdSensePosition(currentVisualisation);
        SearchAdView visibleAdsenseView;

        SparseArray<AdmobCache> activeSparseArray;
        // The shopping flag picks both the view type and the cache that receives the entry, and
        // the same cache is later counted for impressions.
        if (isAdsenseForShopping) {
            if (shouldUseAfshOverAfs(currentVisualisation)) {
                visibleAdsenseView = AdsenseUtils.getLrpListAdsenseView(context);
            } else {
                visibleAdsenseView = AdsenseUtils.getAdsenseForShoppingView(context, !params.isBrowse());
            }
            // The entry is stored before the ad is requested, so the count below includes this ad;
            // put replaces an existing key without growing the array.
            adsenseForShoppingCache.put(position, item);
            activeSparseArray = adsenseForShoppingCache;
        } else {
            visibleAdsenseView = AdsenseUtils.getAdsenseForSearchView(context, !params.isBrowse());
            adsenseForSearchCache.put(position, item);
            activeSparseArray = adsenseForSearchCache;
        }
        // Number of positions cached for this ad type, e.g. shopping entries at positions 3 and 10
        // plus a new one at 17 give 3; the count feeds the channel, the request and the tracking
        // label.
        int totalAdImpressionCount = activeSparseArray.size();
        int mostDetailedCategoryId = params.getMostDetailedCategoryId();
        MpCategory mostDetailedCategory = categoryCache.getCachedCategory(mostDetailedCategoryId);

        // The channel string combines placement, most detailed category, visualisation, search
        // term, dominant level-one category and impression count, and is also logged below.
        String channel = new AdsenseChannelBuilder(placement, mostDetailedCategory, currentVisualisation, params.getSearchTerm(), searchSession.getDominantCategoryIdL1(), totalAdImpressionCount).build();
        boolean isListView = currentVisualisation == ItemsVisualisation.LIST;
        // Only the AFSH-over-AFS request uses this style; every visualisation other than GALLERY
        // gets LRP_LIST.
        AdsenseStyle style = currentVisualisation == ItemsVisualisation.GALLERY ? AdsenseStyle.LRP_GRID : AdsenseStyle.LRP_LIST;

        DynamicHeightSearchAdRequest adRequest;

        // Always use the AFSH over AFS in the LRP grid view,
        // or in the list view depending on the feature flag.
        if (shouldUseAfshOverAfs(currentVisualisation)) {
            adRequest = AdsenseUtils.getStyledRequestForAfshOverAfs(params, totalAdImpressionCount, channel, width, context.getString(style.getId()));
        } else {
            // With the flag off, list view and any visualisation other than gallery come here,
            // passing the ad background color, placement, shopping flag and list flag.
            adRequest = AdsenseUtils.getStyledRequestForSearch(params, totalAdImpressionCount, R.color.adSenseBack, channel, placement, width, isAdsenseForShopping, isListView);
        }

        Timber.d("Adsense experiments: %s", channel);

        Timber.d("AdsenseViewLoader getAdsenseListener position:" + position +
                " isAdsenseForShopping:" + isAdsenseForShopping + " widthInPixels:" + width);


        AdListener listener = getAdsenseListener(position, page, item, isAdsenseForShopping);
        // The tracking label carries the impression count, e.g. "LRPAdsense3" for the third cached
        // position.
        visibleAdsenseView.setAdListener(new TrackedAdListener(listener, "LR", "LRPAdsense" + totalAdImpressionCount));

        // Applied before the load starts, so the view is already shifted when it first renders.
        fixLeftMarginOnLandscape(context, currentVisualisation, visibleAdsenseView, width);

        try {
            visibleAdsenseView.loadAd(adRequest);
        } catch (Exception ignored) {
            // The entry stays cached with a null view, so the next getCachedAdsenseView for this
            // position sees adView == null and tries the load again.
            return null;
        }
        return visibleAdsenseView;
    }

    @NonNull
    private AdListener getAdsenseListener(final int position, final int page, final AdmobCache admobCache, final boolean isAdsenseForShopping) {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                admobCache.loaded = true;
                Timber.d("Adsense for " + (isAdsenseForShopping ? "shopping" : "search") + " loaded for page " + page + " position:" + position);

                // Notify that the ad status for this position changed.
                if (advertisingUpdatedListener != null) {
                    advertisingUpdatedListener.adsenseStatusChanged(position);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                admobCache.failedToLoad = true;
                Timber.d("Adsense for " + (isAdsenseForShopping ? "shopping" : "search") + " failed for page " + page + " with error code: " + errorCode + " position:" + position);

                // Notify that the ad status for this position changed.
                if (advertisingUpdatedListener != null) {
                    advertisingUpdatedListener.adsenseStatusChanged(position);
                }
            }
        };
    }

    // The ad position which is logged to differentiate AdSense displayed
    // in the list or the grid visualisation.
    private AdsensePosition getAdSensePosition(ItemsVisualisation currentVisualisation) {
        // Any visualisation other than LIST is reported as grid.
        return currentVisualisation == ItemsVisualisation.LIST ? AdsensePosition.LRP_LIST : AdsensePosition.LRP_GRID;
    }

    private boolean supportsAdsenseForShopping(ItemsVisualisation currentVisualisation) {
        // Only list and gallery use the shopping cache; any other visualisation loads search ads
        // into the search cache.
        return currentVisualisation == ItemsVisualisation.LIST || currentVisualisation == ItemsVisualisation.GALLERY;
    }

    private void removeViewFromParentContainer(AdmobCache item) {
        // Detaching lets the caller add the same view to a new container; the parent is cast to
        // ViewGroup.
        if (item.adView != null && item.adView.getParent() != null) {
            ((ViewGroup) item.adView.getParent()).removeView(item.adView);
        }
    }

    @Override
    public View getCachedAdsenseView(ViewGroup container, int position, int page, ItemsVisualisation currentVisualisation, int width) {
        // True after destroy(), so no view is built once the loader is released.
        if (context == null) {
            return null;
        }

        AdmobCache item;
        boolean isAdsenseForShopping = supportsAdsenseForShopping(currentVisualisation);

        // Search in cache for data for this position.
        item = findCachedView(adsenseForSearchCache, position);

        // A search entry is reused whatever its load state; only a shopping entry that failed is
        // thrown away.
        if (item == NOT_FOUND) {
            // Check if we can find a shopping ad.
            item = findCachedView(adsenseForShoppingCache, position);

            // The failed view is destroyed, detached and nulled so the check below loads a fresh
            // ad, whose entry then replaces this one at the same key.
            if (item != NOT_FOUND && item.failedToLoad) {
                destroyItem(item);
                removeViewFromParentContainer(item);
                item.adView = null;
            }
        }

        if (item == NOT_FOUND || item.adView == null) {
            // Not found in cache, so load a new ad.
            item = new AdmobCache();
            item.adView = loadAdsenseView(context, position, page, item, currentVisualisation, width, isAdsenseForShopping);
        } else {
            // A cached view is detached from its old parent before being returned so it can be
            // attached again.
            removeViewFromParentContainer(item);
        }

        return item.adView;
    }

    @Override
    public boolean hasAdsenseForPosition(ItemsVisualisation screenVisualisation, int position) {
        // A shopping entry counts while loading or after success but not after failure; a search
        // entry counts in any state.
        boolean isAdsenseForShopping = supportsAdsenseForShopping(screenVisualisation);

        if (isAdsenseForShopping) {
            AdmobCache item = findCachedView(adsenseForShoppingCache, position);

            if (item != NOT_FOUND && !item.failedToLoad) {
                return true;
            }
        }

        return findCachedView(adsenseForSearchCache, position) != NOT_FOUND;
    }

    @Override
    public View prefetchAdsense(ViewGroup container, int position, int page, ItemsVisualisation currentVisualisation, int width) {
        // Prefetching is the same as a normal fetch: it starts the load early and caches the entry
        // for later calls.
        return getCachedAdsenseView(container, position, page, currentVisualisation, width);
    }

    @Override
    public boolean shouldCollapseAdsense(int position, int page, boolean forceCollapse, ItemsVisualisation currentVisualisation) {
        // Collapses when forced or when the visualisation does not use shopping ads; otherwise
        // only a shopping entry that failed collapses, and a missing or still-loading entry stays
        // shown.
        if (forceCollapse) {
            return true;
        }

        boolean isAdsenseForShopping = supportsAdsenseForShopping(currentVisualisation);
        if (!isAdsenseForShopping) {
            return true;
        }

        AdmobCache item = findCachedView(adsenseForShoppingCache, position);
        return item != null && item.failedToLoad;
    }

    @Override
    public void clear() {
        // Views are destroyed while the arrays still hold them, before the entries are dropped.
        destroyItems(adsenseForShoppingCache);
        destroyItems(adsenseForSearchCache);
        adsenseForShoppingCache.clear();
        adsenseForSearchCache.clear();
    }

    @Override
    public void destroy() {
        clear();
        // Clearing the listener stops load callbacks from notifying, and clearing the context
        // makes getCachedAdsenseView return null.
        advertisingUpdatedListener = null;
        context = null;
    }

    @Override
    public boolean shouldShowAdsense(int position, int page, boolean forceCollapse, ItemsVisualisation currentVisualisation) {
        return !shouldCollapseAdsense(position, page, forceCollapse, currentVisualisation);
    }

    /**
     * Check whether to use AFSH over AFS when requesting ads for the LRP.
     *
     * @param visualisation The current display type
     * @return True if we should use the AFSH over AFS when requesting ads.
     */
    private boolean shouldUseAfshOverAfs(ItemsVisualisation visualisation) {
        return this.isLrpAfshOverAfsEnabled || visualisation == ItemsVisualisation.GALLERY;
    }
}
