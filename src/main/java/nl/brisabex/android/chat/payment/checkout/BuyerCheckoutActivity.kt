/*
 * Hosts BuyerCheckoutFragment in an overlay activity and titles the action bar from a string
 * resource. Whenever the overlay closes itself, it logs a payment-cancel analytics event.
 */
package nl.brisabex.android.chat.payment.checkout

import android.os.Bundle
import nl.brisabex.android.fragment.MpFragmentOverlayActivity
import nl.brisabex.android.fragment.FragmentCreator
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class BuyerCheckoutActivity : MpFragmentOverlayActivity() {

    private val fragmentCreator = FragmentCreator {
        BuyerCheckoutFragment()
    }

    override fun closeSelf() {
        super.closeSelf()
        // This runs after super.closeSelf(). If the extras bundle or the conversationItemId key is
        // missing, the id falls back to an empty string instead of null.
        MpAnalyticsTracker.trackEventForAd(
            GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.PAYMENT_CANCEL.value, "",
            intent.extras?.getString("conversationItemId") ?: ""
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(savedInstanceState, fragmentCreator, BuyerCheckoutFragment.TAG)
        supportActionBar?.title = resources.getString(
            nl.brisabex.android.R.string.acceptIdealPayment
        )
    }
}
