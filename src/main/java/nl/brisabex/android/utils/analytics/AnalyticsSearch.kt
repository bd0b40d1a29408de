package nl.brisabex.android.utils.analytics

import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.core.tracking.analytics.CustomDimension
import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.activity.search.SearchSession

/**
 * Page views and custom dimensions of the search result screen.
 */
class AnalyticsSearch {

    companion object {
        /**
         * The list type ("list", "gallery", "map") goes with the next page views.
         */
        @JvmStatic
        fun setVisualisationCustomDimension(itemsVisualisation: ItemsVisualisation) {
            MpAnalyticsTracker.setCustomDimension(CustomDimension.PAGE_VIEW_TYPE, itemsVisualisation.analytics.customDimension)
        }

        /**
         * One page view for the shown result: a search with a term, a browse (category only) or
         * an empty result, each named after the visualisation.
         */
        @JvmStatic
        fun trackPageView(searchSession: SearchSession?, itemsVisualisation: ItemsVisualisation?) {
            val searchParams = searchSession?.searchParams ?: return
            val visualisation = itemsVisualisation ?: ItemsVisualisation.LIST
            val prefix = if (searchParams.isSoiSearch()) "SOI" else ""
            val url = when {
                searchSession.numFound == 0 -> String.format(visualisation.analytics.zsrpName, prefix)
                searchParams.isBrowse() -> String.format(visualisation.analytics.browseName, prefix)
                else -> String.format(visualisation.analytics.searchName, prefix, searchParams.searchTerm.orEmpty())
            }
            val pageType = when {
                visualisation == ItemsVisualisation.MAP -> AnalyticsPageType.LR_MAP
                searchParams.isSoiSearch() -> AnalyticsPageType.LR_SOI
                searchParams.isBrowse() -> AnalyticsPageType.LR_BROWSE
                else -> AnalyticsPageType.LR_SEARCH
            }
            setVisualisationCustomDimension(visualisation)
            MpAnalyticsTracker.trackPageView(url, pageType)
        }
    }
}
