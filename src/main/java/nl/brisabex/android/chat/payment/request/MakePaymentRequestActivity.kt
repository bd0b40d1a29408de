/*
 * Hosts the payment-request fragment in an overlay activity and builds the intent that opens it.
 * Cancelling through back or finishOverlayActivities records a payment-request cancel event before
 * the base class acts. Closing hides the soft keyboard first. The extras are stored under plain
 * string keys, and whatever reads them must use the same keys; the ad image and the initial
 * proposal may be null.
 */
package nl.brisabex.android.chat.payment.request

import android.content.Context
import android.content.Intent
import android.os.Bundle

import nl.brisabex.android.fragment.MpFragmentOverlayActivity
import nl.brisabex.android.fragment.FragmentCreator
import com.evtetec.android.core.utils.KeyboardUtils
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents

import nl.brisabex.android.datamodel.chat.payment.PaymentProposal
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class MakePaymentRequestActivity : MpFragmentOverlayActivity() {

    /**
     * The lambda is handed to setContentView together with savedInstanceState and a fixed tag, so
     * the base class decides when a new fragment is actually created.
     */
    private val fragmentCreator = FragmentCreator { MakePaymentRequestFragment() }

    override fun closeSelf() {
        // The keyboard is hidden before the base class closes the activity.
        KeyboardUtils.hideSoftKeyboard(this, true)
        super.closeSelf()
    }

    override fun finishOverlayActivities() {
        // This call and onBackPressed record the same event with an empty label.
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.PAYMENT_REQUEST_CANCEL.value, "")
        super.finishOverlayActivities()
    }

    override fun onBackPressed() {
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.PAYMENT_REQUEST_CANCEL.value, "")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(savedInstanceState, fragmentCreator, "MakePaymentRequestFragment")
        supportActionBar?.title = getString(nl.brisabex.android.R.string.paymentRequest)
    }

    companion object {

        @JvmStatic
        fun getLaunchIntent(
            context: Context,
            conversationId: String,
            adId: String,
            otherParticipantId: String,
            adTitle: String,
            adImageUri: String?,
            initialPaymentProposal: PaymentProposal?,
        ): Intent {
            val intent = Intent(context, MakePaymentRequestActivity::class.java)

            // The key strings are not declared as shared constants, so any change here must be
            // mirrored wherever the extras are read.
            intent.putExtra("conversationId", conversationId)
            intent.putExtra("otherParticipantId", otherParticipantId)
            intent.putExtra("adId", adId)
            intent.putExtra("adTitle", adTitle)
            intent.putExtra("adImageUri", adImageUri)
            intent.putExtra("initialPaymentProposal", initialPaymentProposal)
            return intent
        }
    }
}
