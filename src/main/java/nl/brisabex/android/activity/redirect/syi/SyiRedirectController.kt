/*
 * Maps a sell-your-item deep link to the intent to open, and sends analytics along the way.
 * Without path segments it opens the flow directly. If the second segment matches the start or
 * restart path, it opens the flow with all query parameters passed on as extras. Any other shape
 * falls back to the home page intent from the base class. The restart case also records the
 * original ad's urn and status as custom dimensions, then sends a restart event before the page
 * view.
 */
package nl.brisabex.android.activity.redirect.syi

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.evtetec.android.core.navigation.feature.syi.NavigationActionsSyi
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.GAEventCategory

import nl.brisabex.android.activity.redirect.BaseRedirectController
import nl.brisabex.android.activity.redirect.HomePageRedirectController
import nl.brisabex.android.activity.redirect.RedirectQueryParams
import nl.brisabex.android.activity.redirect.TenantRedirectPaths
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class SyiRedirectController(
    context: Context,
    homePageRedirectController: HomePageRedirectController
) : BaseRedirectController(context, homePageRedirectController) {

    fun getSyiRedirectIntent(data: Uri, pathSegments: List<String>?): Intent {
        // The shortcut event is sent whenever this query parameter is present, whatever its value,
        // and regardless of which intent is returned afterwards.
        if (data.getQueryParameter(RedirectQueryParams.redirectQueryParams.fromAppQueryShortcutParam) != null) {
            MpAnalyticsTracker.trackEvent(
                GAEventCategory.NAVIGATION,
                RedirectQueryParams.redirectQueryParams.fromAppQueryShortcutParam,
                "SYI"
            )
        }
        if (pathSegments == null) {
            MpAnalyticsTracker.trackPageView(
                GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/SYI"),
                AnalyticsPageType.EMPTY
            )
            return NavigationActionsSyi.openSyi().clearTop()
        }

        // Only the second segment is tested. A list with one segment, or one whose second segment
        // matches neither path, skips to the home page fallback.
        if (pathSegments.size > 1) {
            val isSyiStart = TenantRedirectPaths.syiStart.supports(pathSegments[1])
            val isSyiRestart = TenantRedirectPaths.syiReStart.supports(pathSegments[1])

            if (isSyiRestart) {
                val refreshType = data.getQueryParameter("source")
                val externalUrn = data.getQueryParameter("urn")
                val externalStatus = data.getQueryParameter("status")
                // A query parameter missing from the link is passed on as null, both here and as
                // the event label below.
                MpAnalyticsTracker.setCustomDimension(CustomDimension.ORIGINAL_AD_URN, externalUrn)
                MpAnalyticsTracker.setCustomDimension(CustomDimension.ORIGINAL_AD_STATUS, externalStatus)
                MpAnalyticsTracker.trackEvent(GAEventCategory.MY_ADS, "PostAdRestart", refreshType)
            }

            if (isSyiStart || isSyiRestart) {
                MpAnalyticsTracker.trackPageView(
                    GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/SYI"),
                    AnalyticsPageType.EMPTY
                )
                // Every query parameter of the link is copied into the bundle as a string extra,
                // and the activity is opened with the clear-top flag.
                return NavigationActionsSyi.openSyi(data.toBundle()).clearTop()
            }
        }

        return homePageIntent
    }
}
