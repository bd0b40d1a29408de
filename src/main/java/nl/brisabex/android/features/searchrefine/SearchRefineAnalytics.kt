/*
 * Sends refine-search analytics events through an AnalyticsTracker, which is the only state the
 * class holds. Each public method builds an event name from the attribute key passed through
 * capitalizeFirstLetter, plus an event value, and hands both to trackGAEvent. trackGAEvent picks a
 * category from the session's search params and map flag, then calls sendEvent.
 */
package nl.brisabex.android.features.searchrefine

import com.evtetec.android.core.utils.capitalizeFirstLetter
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.activity.search.SearchSession
import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttribute

class SearchRefineAnalytics(private val analyticsTracker: AnalyticsTracker) {

    /**
     * The checks run in order and the first match wins, so a map search is always LR_MAP, even if
     * it also has a search term. Non-null params with no SOI flag and no term fall to LR_BROWSE.
     * Null params, for example from a null session, fall to LR_SEARCH.
     */
    private fun getGaEventCategory(params: SearchParams?, isInMapSearch: Boolean): GAEventCategory {
        return when {
            isInMapSearch -> GAEventCategory.LR_MAP
            params?.isSoiSearch() == true -> GAEventCategory.LR_SOI
            params?.hasSearchTerm() == true -> GAEventCategory.LR_SEARCH
            params != null -> GAEventCategory.LR_BROWSE
            else -> GAEventCategory.LR_SEARCH
        }
    }

    private fun trackGAEvent(
        params: SearchParams?,
        eventName: String,
        eventValue:String,
        isInMapSearch: Boolean){

        analyticsTracker.sendEvent(
            getGaEventCategory(params, isInMapSearch),
            eventName,
            eventValue
        )
    }

    fun trackAttributeApplied(
        searchSession: SearchSession?,
        attributeKey: String,
        searchRefineSource: SearchRefineSource){

        trackGAEvent(
            params = searchSession?.searchParams,
            eventName = "RefineSearchAttribute${attributeKey.capitalizeFirstLetter()}Applied",
            eventValue = searchRefineSource.name,
            isInMapSearch = searchSession?.isInMapSearch == true
        )
    }

    /**
     * Differs from trackAttributeApplied only by the Clicked suffix. The value is the enum
     * constant name, such as "PILL".
     */
    fun trackAttributeClicked(
        searchSession: SearchSession?,
        attributeKey: String,
        searchRefineSource: SearchRefineSource){

        trackGAEvent(
            params = searchSession?.searchParams,
            eventName = "RefineSearchAttribute${attributeKey.capitalizeFirstLetter()}Clicked",
            eventValue = searchRefineSource.name,
            isInMapSearch = searchSession?.isInMapSearch == true
        )
    }

    fun trackAttributeSelected(
        searchSession: SearchSession?,
        attribute: SearchAttribute) {

        trackGAEvent(
            params = searchSession?.searchParams,
            eventName = "RefineSearchAttribute${attribute.key.capitalizeFirstLetter()}Selected",
            eventValue = "${attribute.id ?: ""} - ${attribute.key} : [${attribute.values.joinToString {
                "${it.id ?: ""} - ${it.name}"
            }}]",
            isInMapSearch = searchSession?.isInMapSearch == true
        )
    }

    fun trackCrashingAttribute(
        searchSession: SearchSession?,
        attributeKey: String?) {
        // With a null key the name becomes RefineSearchAttributeSelected, and the value is the
        // literal "attribute key = null", so the event still carries a readable marker.
        trackGAEvent(
            params = searchSession?.searchParams,
            eventName = "RefineSearchAttribute${attributeKey?.capitalizeFirstLetter() ?: ""}Selected",
            eventValue = attributeKey ?: "attribute key = null",
            isInMapSearch = searchSession?.isInMapSearch == true
        )
    }
}
