/*
 * Routes a seller profile link to the profile screen, or to the base class's home page intent when
 * no seller id follows the seller profile segment. The link is converted to java.net.URI for the
 * extractor, and a page view is tracked only when a profile is opened.
 */
package nl.brisabex.android.activity.redirect.sellerprofile

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import java.net.URI
import nl.brisabex.android.activity.redirect.BaseRedirectController
import nl.brisabex.android.activity.redirect.HomePageRedirectController
import nl.brisabex.android.activity.seller.SellerProfileActivity
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class SellerProfileRedirectController(
    context: Context,
    homePageRedirectController: HomePageRedirectController,
    private val analyticsTracker: MpAnalyticsTracker,
    private val sellerIdExtractor: RedirectSellerIdExtractor = RedirectSellerIdExtractor(),
) : BaseRedirectController(context, homePageRedirectController) {

    private fun trackPageView() {
        GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/SELLERPROFILE").let {
            analyticsTracker.trackPageViewOnInstance(it, AnalyticsPageType.SELLER_PROFILE.labelForTracking)
        }
    }

    fun getSellerProfileRedirect(data: Uri): Intent {
        // If segment S is accepted as a seller profile name, the path /S/42/ yields "42", while a
        // path ending in S yields null.
        val sellerId = sellerIdExtractor.sellerIdOrNull(URI(data.toString()))
        return if (sellerId == null) {
            homePageIntent
        } else {
            trackPageView()
            SellerProfileActivity.showForUser(context, sellerId)
        }
    }
}
