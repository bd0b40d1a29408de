package nl.brisabex.android.activity.redirect.search

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.evtetec.android.core.navigation.feature.mymp.NavigationActionsMyMp
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import nl.brisabex.android.activity.redirect.RedirectIntent
import nl.brisabex.android.activity.redirect.mymp.MyMpRedirectHelper
import nl.brisabex.android.activity.search.SavedSearchUriParser
import nl.brisabex.android.apis.MergedApi
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

@StabilityInferred(parameters = 0)
class SavedSearchRedirectController(private val api: MergedApi) {
    /**
     * Return intent for mymp when the pathSegments aren't valid, otherwise execute api call and return null intent
     * @param data
     * @param pathSegments
     * @return resulting RedirectIntent
     */
    fun getSavedSearchRedirectIntent(data: Uri, pathSegments: List<String>?, parser: SavedSearchUriParser): RedirectIntent {
        // Only a non-null, non-empty segment list counts as a saved-search request; anything else
        // falls through to My Brisabex.
        return if (isValidSavedSearchRequest(pathSegments)) {
            if (parser.hasSucceeded()) {
                MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/SAVEDSEARCH"), AnalyticsPageType.EMPTY)
                // The saved search is fetched asynchronously here, so no intent is returned; only
                // the flag differs from the failed-parse branch.
                api.getSavedSearch(parser.getId(), parser.getTimestamp())
                RedirectIntent(null, false)
            } else {
                RedirectIntent(null, true)
            }
        } else {
            // The page view is tracked before the My Brisabex intent is built, and only on this
            // branch.
            MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/MYMP"), AnalyticsPageType.EMPTY)
            RedirectIntent(
                NavigationActionsMyMp.openMyMpSingleTop(
                    MyMpRedirectHelper.getMpScreenNameForPath(data.getPath()),
                ),
                false,
            )
        }
    }

    /**
     * A null list and an empty list are both rejected.
     */
    private fun isValidSavedSearchRequest(pathSegments: List<String>?): Boolean {
        return pathSegments != null && pathSegments.isNotEmpty()
    }
}
