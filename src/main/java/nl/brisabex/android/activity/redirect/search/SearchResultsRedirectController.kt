/*
 * Turns an incoming search link into navigation in one of two ways. processSearchRedirectIntent
 * records a page view and scans the link's attributes values; if any carry a second
 * comma-separated part, it starts a search through mergedApi with listings turned off and returns
 * an empty intent, otherwise it returns the results screen intent at once. The collected values
 * stay in newAttributes, so getSearchResultsRedirectIntent, which maps them onto the results
 * intent, depends on processSearchRedirectIntent having run first on the same instance.
 */
package nl.brisabex.android.activity.redirect.search

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import nl.brisabex.android.activity.redirect.RedirectIntent
import nl.brisabex.android.activity.search.AdSearchResultsActivity
import nl.brisabex.android.activity.search.SearchController
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.activity.search.SearchUriParser
import nl.brisabex.android.apis.MergedApi
import nl.brisabex.android.event.SearchResultsReceivedEvent
import nl.brisabex.android.utils.MpCrashAnalytics
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

@StabilityInferred(parameters = 0)
class SearchResultsRedirectController(
    private val searchController: SearchController,
    private val mergedApi: MergedApi,
    private val callingIntent: Intent?,
    private val context: Context,
) {
    /**
     * Values gathered from the link's attributes parameters; filled by checkIfSearchNeedsMapping
     * and read by getSearchResultsRedirectIntent. Nothing in this class clears it.
     */
    private val newAttributes = ArrayList<String>()

    private fun checkIfSearchNeedsMapping(data: Uri): Boolean {
        // Paths the results screen does not accept collect nothing here.
        if (AdSearchResultsActivity.isValidSearchRequest(data.path)) {
            val queryParameters = data.getQueryParameters("attributes")
            for (property in queryParameters) {
                // Each value is split on commas, with trailing empty parts dropped, and only the
                // second part is kept: "color,red" adds "red", while "red" alone adds nothing.
                val attributeData = property.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (attributeData.size >= 2) {
                    newAttributes.add(attributeData[1])
                }
            }
        }
        // True when this call or an earlier one on the same instance collected at least one value.
        return newAttributes.isNotEmpty()
    }

    // Returning a search results intent
    fun getSearchResultsRedirectIntent(searchResultsReceivedEvent: SearchResultsReceivedEvent): Intent? {
        val attributesAndValues = HashMap<String, ArrayList<String>>()
        // Without a session id no attribute is mapped, but the results intent is still built from
        // the calling link.
        searchResultsReceivedEvent.sessionId?.let { sessionId ->
            val searchSession = searchController.getSearchSession(sessionId.toInt())
            searchSession.attributes?.forEach { attribute ->
                val selectedValues: ArrayList<String> = ArrayList()
                // Only values whose id was collected from the link are kept, grouped under their
                // attribute's id; attributes with no match are left out.
                attribute.values?.forEach { value ->
                    if (newAttributes.contains(value.id)) {
                        selectedValues.add(value.id)
                    }
                }
                if (selectedValues.isNotEmpty()) {
                    attributesAndValues[attribute.id!!] = selectedValues
                }
            }
        }

        // Null comes back when there is no calling intent, it has no data, or the link yields no
        // results intent.
        callingIntent?.data?.let { data ->
            val intent: Intent? = AdSearchResultsActivity.handleSearchUri(data, context)
            if (intent != null) {
                // The matched attributes replace those parsed from the link only when at least one
                // value matched.
                if (attributesAndValues.isNotEmpty()) {
                    val searchParams = intent.getSerializableExtra("searchParams") as SearchParams
                    searchParams.attributes = attributesAndValues
                }
                return intent
            }
        }
        return null
    }

    // Returning a RedirectIntent and possibly triggering running a search
    fun processSearchRedirectIntent(data: Uri): RedirectIntent {
        MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/SEARCH"), AnalyticsPageType.EMPTY)
        val needsMapping = checkIfSearchNeedsMapping(data)
        MpCrashAnalytics.leaveBreadcrumb("Search redirect for uri: $data needsMapping: $needsMapping")
        return if (needsMapping) {
            val searchParams = SearchUriParser.parse(data)
            // The search runs with listings turned off, and the caller gets no intent now; the
            // results intent comes later from getSearchResultsRedirectIntent.
            searchParams.setShowListings(false)
            val search = searchController.buildSearch(searchParams)
            mergedApi.doSearch(search, searchParams)
            RedirectIntent(null, false)
        } else {
            RedirectIntent(AdSearchResultsActivity.handleSearchUri(data, context), true)
        }
    }
}
