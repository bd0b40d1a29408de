package nl.brisabex.android.chat.payment.request

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ScrollView

import nl.brisabex.android.fragment.MpFragmentOverlayActivity
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents

import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.onboarding.EscrowOnBoardingActivity
import nl.brisabex.android.databinding.PaymentRequestTypeChooserActivityBinding
import nl.brisabex.android.datamodel.chat.payment.PaymentProposal
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * Lets the user choose between a regular and an escrow payment request, then opens
 * MakePaymentRequestActivity with the same extras this screen was launched with.
 */
class PaymentRequestTypeChooserActivity : MpFragmentOverlayActivity() {
    private fun startPaymentRequestActivity(shouldOpenWithEscrowOn: Boolean) {

        val nextActivity = Intent(this, MakePaymentRequestActivity::class.java)
        // Pass on all incoming extras
        intent.extras?.let {
            // This forwards conversationId, adId, otherParticipantId, adTitle and adImageUri set
            // by getLaunchIntent.
            nextActivity.putExtras(it)
        }
        // Don't exit with an animation
        nextActivity.putExtra("exit_with_animation", false)

        // This must come after putExtras so it replaces any incoming "initialPaymentProposal". The
        // next screen starts from the chosen type, not from the proposal passed to
        // getLaunchIntent.
        nextActivity.putExtra("initialPaymentProposal", PaymentProposal.initiallyWithEscrow(shouldOpenWithEscrowOn))

        startActivity(nextActivity)
    }

    override fun finishOverlayActivities() {
        // A cancel is tracked here and in onBackPressed, so both ways of leaving without choosing
        // are counted.
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.PAYMENT_REQUEST_TYPE_CHOOSER_CANCEL.value, "")
        super.finishOverlayActivities()
    }

    override fun onBackPressed() {
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.PAYMENT_REQUEST_TYPE_CHOOSER_CANCEL.value, "")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = PaymentRequestTypeChooserActivityBinding.inflate(layoutInflater)
        val escrowPaymentRequestView = binding.escrowPaymentRequestTypeView
        val regularPaymentRequestView = binding.regularPaymentRequestTypeView

        setContentView(binding.root)

        supportActionBar?.title = getString(R.string.paymentRequest)

        regularPaymentRequestView.regularPaymentRequestTypeView.setOnClickListener {
            startPaymentRequestActivity(false)
            MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.REGULAR_PAYMENT_REQUEST_TYPE_SELECTED.value, "")
        }

        escrowPaymentRequestView.escrowPaymentRequestTypeView.setOnClickListener {
            startPaymentRequestActivity(true)
            MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.ESCROW_PAYMENT_REQUEST_TYPE_SELECTED.value, "")
        }
        escrowPaymentRequestView.escrowHelpLink.setOnClickListener {
            startActivity(EscrowOnBoardingActivity.getLaunchIntent(this, true, false))
        }

        val scroller = findViewById<ScrollView>(R.id.paymentRequestChooserScrollView)
        // This is deferred until after layout, because the target view's y is only measured then
        // and reads as 0 inside onCreate.
        scroller.post {
            scroller.scrollY = findViewById<View>(R.id.paymentRequestTypeChooserLayout).y.toInt()
        }

        // Tracked only on first creation, so recreating after a configuration change doesn't count
        // a second screen view.
        if (savedInstanceState == null) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.PAYMENT_REQUEST_TYPE_CHOOSER.value, "")
        }
    }

    companion object {

        /**
         * Get the Intent needed to start this Activity
         *
         * @param context                any context
         * @param conversationId         the conversation id
         * @param adId                   the id of the advertisement to which the conversation refers
         * @param otherParticipantId     the id of the user which you are conversating with
         * @param adTitle                the title of the advertisement to show in the payment request screen
         * @param adImageUri             the image uri of the advertisement to show in the payment request screen
         * @param initialPaymentProposal the payment proposal to start with
         *
         * @return the Intent to launch the requested Activity
         */
        @JvmStatic
        fun getLaunchIntent(
            context: Context,
            conversationId: String,
            adId: String,
            otherParticipantId: String,
            adTitle: String,
            adImageUri: String?,
            initialPaymentProposal: PaymentProposal?
        ): Intent {
            val intent = Intent(context, PaymentRequestTypeChooserActivity::class.java)

            intent.putExtra("conversationId", conversationId)
            intent.putExtra("otherParticipantId", otherParticipantId)
            intent.putExtra("adId", adId)
            intent.putExtra("adTitle", adTitle)
            // adImageUri and initialPaymentProposal may be null and are then stored as null
            // extras.
            intent.putExtra("adImageUri", adImageUri)
            intent.putExtra("initialPaymentProposal", initialPaymentProposal)

            return intent
        }
    }
}
