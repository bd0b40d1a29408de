/*
 * Hosts the payment proposal fragment in an overlay screen and logs analytics when the flow starts
 * and when it is cancelled. Callers build the launch intent with getLaunchIntent, which writes its
 * extras under the companion's key constants. Closing the screen hides the soft keyboard before
 * the base class closes it.
 */
package nl.brisabex.android.chat.payment.proposal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import nl.brisabex.android.fragment.MpFragmentOverlayActivity
import nl.brisabex.android.fragment.FragmentCreator
import com.evtetec.android.core.utils.KeyboardUtils
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.chat.payment.PaymentAnalyticsHelper
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import nl.brisabex.android.R

class MakePaymentProposalActivity : MpFragmentOverlayActivity() {
    private val fragmentCreator = FragmentCreator { MakePaymentProposalFragment() }

    override fun closeSelf() {
        KeyboardUtils.hideSoftKeyboard(this, true)
        super.closeSelf()
    }

    override fun finishOverlayActivities() {
        // Finishing the overlays and pressing back both log the same cancel event before the base
        // class acts.
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, PaymentAnalyticsHelper.PaymentProposalAction.P2PPaymentProposalCancel.name, "")
        super.finishOverlayActivities()
    }

    override fun onBackPressed() {
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, PaymentAnalyticsHelper.PaymentProposalAction.P2PPaymentProposalCancel.name, "")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the saved state, the fragment factory and this tag to the overlay base class,
        // which builds MakePaymentProposalFragment through fragmentCreator.
        setContentView(savedInstanceState, fragmentCreator, "MakePaymentProposalFragmentNew")
        supportActionBar?.setTitle(getString(R.string.paymentRequest))

        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, PaymentAnalyticsHelper.PaymentProposalAction.P2PPaymentProposalStart.name, "")
    }

    companion object {
        /**
         * These are the keys for the intent extras, so the values must be read back under exactly
         * these strings.
         */
        const val CONVERSATION_ID: String = "conversationId"
        const val AD_ID: String = "adId"
        const val OTHER_PARTICIPANT_ID: String = "otherParticipantId"
        const val ESCROW_INITIALLY_ENABLED: String = "enableEscrow"

        @JvmStatic
        fun getLaunchIntent(context: Context, conversationId: String, adId: String, otherParticipantId: String, escrowInitiallyEnabled: Boolean): Intent {
            val intent = Intent(context, MakePaymentProposalActivity::class.java)
            intent.putExtra(CONVERSATION_ID, conversationId)
            intent.putExtra(AD_ID, adId)
            intent.putExtra(OTHER_PARTICIPANT_ID, otherParticipantId)
            intent.putExtra(ESCROW_INITIALLY_ENABLED, escrowInitiallyEnabled)
            return intent
        }
    }
}
