/*
 * Turns a payment-finished deep link into the intent that resumes payment handling, and records a
 * page view before building it.
 */
package nl.brisabex.android.activity.redirect.syi

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.evtetec.android.tracking.analytics.AnalyticsPageType

import nl.brisabex.android.payment.PaymentActivity
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class PaymentFinishedRedirectController(private val fragmentActivity: FragmentActivity) {

    fun getPaymentFinishedRedirectIntent(uri: Uri): Intent? {
        MpAnalyticsTracker.trackPageView(
            GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/PAYMENT_FINISHED"),
            AnalyticsPageType.EMPTY
        )
        // Returns what PaymentActivity builds for this uri, which the declared type allows to be
        // null; the page view has already been tracked by then.
        return PaymentActivity.launchForPaymentRedirectUrl(fragmentActivity, uri)
    }
}
