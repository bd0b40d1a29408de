package nl.brisabex.android.uielements.advertising;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import nl.brisabex.android.activity.search.ItemsVisualisation;

/**
 * A source of AdSense views for the positions of a result list: it caches or prefetches them and
 * says, per position, whether the slot shows an ad or collapses.
 */
public interface AdsenseViewLoaderBase {

    void clear();

    void destroy();

    @Nullable
    View getCachedAdsenseView(ViewGroup parentView, int position, int uniqueIndex, ItemsVisualisation visualisation, int widthInPixels);

    boolean hasAdsenseForPosition(ItemsVisualisation visualisation, int position);

    @Nullable
    View prefetchAdsense(ViewGroup parentView, int position, int uniqueIndex, ItemsVisualisation visualisation, int availableWidthEstimate);

    boolean shouldCollapseAdsense(int position, int uniqueIndex, boolean forceCollapse, ItemsVisualisation visualisation);

    boolean shouldShowAdsense(int position, int uniqueIndex, boolean forceCollapse, ItemsVisualisation visualisation);

    boolean supportsPrefetching();
}
