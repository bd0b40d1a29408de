/*
 * Builds intents that open SpringboardActivity as the home page and records an analytics page view
 * for the external redirect on each call. The form without arguments returns a plain intent. The
 * Uri form reads a feed type from the deeplink query and adds a selected-feed extra.
 */
package nl.brisabex.android.activity.redirect

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import nl.brisabex.android.features.homepage.SpringboardActivity
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class HomePageRedirectController(context: Context) {

    private val redirectIntentUtil = RedirectIntentUtil(context)

    fun getHomePageRedirectIntent(): Intent {
        MpAnalyticsTracker.trackPageView(
            GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/HOME"),
            AnalyticsPageType.EMPTY,
        )

        // The intent is built with FLAG_ACTIVITY_CLEAR_TOP, so an existing home-page instance in
        // the task comes to the front instead of a new copy being stacked on top.
        return redirectIntentUtil.intentWithoutParametersForClass(SpringboardActivity::class.java)
    }

    fun getHomePageRedirectIntent(deeplinkUri: Uri?): Intent {
        val feedType: String? =
            deeplinkUri?.getQueryParameter(RedirectQueryParams.redirectQueryParams.feedType)

        // A null Uri or a missing feed-type parameter falls back to the plain home-page intent,
        // which tracks the page view itself.
        if (feedType == null) {
            return getHomePageRedirectIntent()
        }

        // Only the exact value inyourneighbourhood selects the nearby feed. Any other feed type,
        // including an empty string, selects the for-you feed.
        val selectedFeedId: String = when (feedType) {
            NEARBY_VALUE -> NEARBY_ID
            else -> FOR_YOU_ID
        }

        MpAnalyticsTracker.trackPageView(
            GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/HOME"),
            AnalyticsPageType.EMPTY,
        )

        val intent =
            redirectIntentUtil.intentWithoutParametersForClass(SpringboardActivity::class.java)
        intent.putExtra("selectedFeedId-hp", selectedFeedId)
        return intent
    }

    companion object {
        private const val NEARBY_VALUE = "inyourneighbourhood"
        private const val FOR_YOU_ID = "f8"
        /**
         * Public, unlike the other constants, so code outside this class can recognise the nearby
         * feed id.
         */
        const val NEARBY_ID = "f2"
    }
}
