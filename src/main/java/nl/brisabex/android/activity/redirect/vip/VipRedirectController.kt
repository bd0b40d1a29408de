/*
 * Builds the Intent that opens an ad-detail screen for an incoming URI, based on a VipUriParser
 * that has already parsed that URI. If parsing failed, it returns the inherited home-page intent.
 * Otherwise it picks one of two flows: a buy-feature flow when either buy-feature query flag is
 * "true", or a plain ad view. Both flows record a page view for "/VIP". Every returned intent,
 * including the fallback, carries the original URI as its data. Only the parser's success flag and
 * adId are read, so the parser must be run before this call.
 */
package nl.brisabex.android.activity.redirect.vip

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.activity.redirect.BaseRedirectController
import nl.brisabex.android.activity.redirect.HomePageRedirectController
import nl.brisabex.android.activity.redirect.RedirectQueryParams
import nl.brisabex.android.activity.search.VipUriParser
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity
import nl.brisabex.android.features.vip.VipFragment
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class VipRedirectController(
    context: Context,
    homePageRedirectController: HomePageRedirectController
) : BaseRedirectController(context, homePageRedirectController) {

    /**
     * The comparison is exact and case-sensitive, so "TRUE", "1" or a missing parameter all count
     * as false.
     */
    private fun isBuyFeaturesUri(uri: Uri) =
        RedirectQueryParams.redirectQueryParams.sVipBuyFeature.getQueryParameter(uri) == "true"

    private fun isLegacyBuyFeaturesUri(uri: Uri) =
        RedirectQueryParams.redirectQueryParams.myAdBuyFeatureLegacy.getQueryParameter(uri) == "true"

    fun getVipRedirectIntent(
        data: Uri,
        action: String,
        parser: VipUriParser
    ): Intent {
        if (!parser.hasSucceeded()) {
            return homePageIntent.withData(data)
        }
        // The legacy flag and the current flag are treated the same, and either one alone is
        // enough to enter the buy-feature flow.
        if (isLegacyBuyFeaturesUri(data) || isBuyFeaturesUri(data)) {
            MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/VIP"), AnalyticsPageType.EMPTY)
            val intent: Intent
            // The selected-features value is passed on exactly as read, with no check or default.
            val queryParameter = RedirectQueryParams.redirectQueryParams.selectedFeatures.getQueryParameter(data)
            intent = SingleVipFragmentActivity.singleVipIntentWithAction(
                parser.adId,
                null,
                VipFragment.ActionTypes.BUY_FEATURE.name,
                queryParameter,
                context)
            return intent.withData(data)
        } else {
            MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/VIP"), AnalyticsPageType.EMPTY)
            // Only the plain-view branch also sends a "showAd" event, labelled with the caller's
            // action string.
            MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, action, "showAd")
            val intent = SingleVipFragmentActivity.createNewVipFor(parser.adId, context)
            return intent.withData(data)
        }
    }

    /**
     * Sets the data on the same Intent and returns it, so each branch can finish in one
     * expression. It replaces any data the factory had already set.
     */
    private fun Intent.withData(data: Uri): Intent {
        this.data = data
        return this
    }
}
