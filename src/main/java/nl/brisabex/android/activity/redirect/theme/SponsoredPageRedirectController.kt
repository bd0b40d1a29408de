/*
 * Resolves a sponsored-content deep link whose last path segment is the ad unit id. A blank or
 * missing id falls back to the home page. Otherwise a page view is tracked, and the launch intent
 * is built with an optional event source taken from the native_source parameter. For internal
 * redirects, the activity is started right here as single-top with zero transition animations, and
 * null is returned. External redirects return the intent for the caller to start.
 */
package nl.brisabex.android.activity.redirect.theme

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.evtetec.android.tracking.analytics.AnalyticsPageType

import nl.brisabex.android.activity.redirect.BaseRedirectController
import nl.brisabex.android.activity.redirect.HomePageRedirectController
import nl.brisabex.android.activity.redirect.RedirectQueryParams
import nl.brisabex.android.nativead.model.EventSource
import nl.brisabex.android.nativead.model.NativeAdSource
import nl.brisabex.android.nativead.sponsored.SponsoredContentActivity
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * The redirect controller for sponsored content pages.
 */
class SponsoredPageRedirectController(
    context: Context,
    homePageRedirectController: HomePageRedirectController
) : BaseRedirectController(context, homePageRedirectController) {

    /**
     * Wraps the raw parameter, which may be null, in NativeAdSource and yields no event source
     * when that wrapper reports empty.
     */
    private fun getEventSource(data: Uri): EventSource? =
        NativeAdSource(data.getQueryParameter(nativeSource))
            .let { if (it.isEmpty()) null else EventSource(it) }

    private fun getSponsoredContentLaunchIntent(
        isInternalRedirect: Boolean,
        sponsoredAdUnitId: String,
        eventSource: EventSource?
    ): Intent {
        // Only internal redirects get FLAG_ACTIVITY_SINGLE_TOP; otherwise both branches build the
        // same intent.
        return if (isInternalRedirect) {
            SponsoredContentActivity.getLaunchIntent(context, sponsoredAdUnitId, eventSource)
                .apply {
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
        } else {
            SponsoredContentActivity.getLaunchIntent(context, sponsoredAdUnitId, eventSource)
        }
    }

    /**
     * Only the value "true", in any letter case, counts. A missing parameter gives false, because
     * equals on a null String? returns false against a non-null argument.
     */
    private fun isInternalRedirect(data: Uri) =
        data.getQueryParameter(RedirectQueryParams.redirectQueryParams.internalRedirect)
            .equals("true", true)

    private fun trackRedirectPageView(sponsoredAdUnitId: String) =
        MpAnalyticsTracker.trackPageView(
            GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/SPONSORED_CONTENT/$sponsoredAdUnitId"),
            AnalyticsPageType.SPONSORED_CONTENT
        )

    fun getSponsoredPageRedirectIntent(data: Uri, activity: Activity): Intent? {
        val sponsoredAdUnitId = data.lastPathSegment
        if (sponsoredAdUnitId.isNullOrBlank()) {
            return homePageIntent
        } else {
            trackRedirectPageView(sponsoredAdUnitId)
            val eventSource = getEventSource(data)
            return if (isInternalRedirect(data)) {
                // Zero resource ids mean no enter or exit animation.
                activity.overridePendingTransition(0, 0)
                val sponsoredActivityIntent =
                    getSponsoredContentLaunchIntent(
                        isInternalRedirect = true,
                        sponsoredAdUnitId = sponsoredAdUnitId,
                        eventSource = eventSource
                    )
                activity.startActivity(sponsoredActivityIntent)
                // Null tells the caller the activity has already been started and there is nothing
                // left to launch.
                null
            } else {
                getSponsoredContentLaunchIntent(false, sponsoredAdUnitId, eventSource)
            }
        }
    }

    companion object {
        /**
         * The query parameter name read by getEventSource.
         */
        private const val nativeSource = "native_source"
    }
}
