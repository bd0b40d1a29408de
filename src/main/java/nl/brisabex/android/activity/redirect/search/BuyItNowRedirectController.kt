/*
 * Handles buy-it-now return links under the buy-it-now path prefix. A purchaseId query parameter
 * opens the checkout success screen. Otherwise a numeric seller id found in the link opens a
 * search of that seller's ads. Any other link opens the home page.
 */
package nl.brisabex.android.activity.redirect.search

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evtetec.android.core.navigation.feature.p2ppayments.NavigationActionsP2PPayments
import com.evtetec.android.tracking.analytics.GAEventCategory
import java.util.regex.Matcher
import java.util.regex.Pattern
import nl.brisabex.android.activity.redirect.BaseRedirectController
import nl.brisabex.android.activity.redirect.HomePageRedirectController
import nl.brisabex.android.activity.redirect.TenantRedirectPaths
import nl.brisabex.android.activity.search.AdSearchResultsActivity
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

public class BuyItNowRedirectController(context: Context, homePageRedirectController: HomePageRedirectController) : BaseRedirectController(context, homePageRedirectController) {
    /**
     * Scans the whole URI string, not just the query, and returns the digits of the first match.
     * For example, "...?sellerId=123&x=1" gives "123", while "sellerId=abc" gives null.
     */
    private fun getSellerIdFrom(uriString: String): String? {

        val pattern: Pattern = Pattern.compile("sellerId=([0-9]+)")
        val matcher: Matcher = pattern.matcher(uriString)
        return if (matcher.find()) matcher.group(1) else null
    }

    public fun getBuyItNowRedirectIntent(uri: Uri): Intent {
        if (uri.path.isNullOrBlank()) {
            return homePageIntent
        }
        // The prefix is compared case-sensitively against the raw path.
        if (uri.path!!.startsWith(TenantRedirectPaths.buyItNowPath)) {
            // The payment provider's link back from a purchase opens the purchase's success screen.
            uri.getQueryParameter("purchaseId")?.let { return NavigationActionsP2PPayments.openBuyNowCheckoutSuccess(it) }
            // This line is reached only when there is no purchaseId, so a link carrying both
            // parameters always shows the checkout success screen.
            val sellerId = getSellerIdFrom(uri.toString()) ?: return homePageIntent
            // The event uses the seller id as its label and is sent only when a seller id was
            // found.
            MpAnalyticsTracker.trackEvent(GAEventCategory.REDIRECT, "transactionBin", sellerId)
            return AdSearchResultsActivity.startNewSearchForSeller(sellerId, context)
        }
        // Paths outside the buy-it-now prefix are not handled here.
        return homePageIntent
    }
}
