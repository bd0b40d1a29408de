/*
 * Shows the screen confirming that two-factor verification succeeded and hands control back to the
 * caller. Optional analytics events arrive as a serializable intent extra built by createIntent
 * and are read lazily. A page view is tracked on every resume. Tapping the go-ahead button may
 * continue payment onboarding, then tracks the acknowledgment event and finishes with RESULT_OK.
 */
package nl.brisabex.android.twofactor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.onboarding.PaymentOnboardingContextActivity
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import org.koin.android.ext.android.inject

class TwoFactorVerificationSuccess : TwoFactorVerificationBase() {

    companion object {
        const val FROM_PAYMENT = "fromPayment"

        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, events: TwoFactorGaEvents? = null): Intent = Intent(context, TwoFactorVerificationSuccess::class.java)
            .apply {
                // The extra is added only when events are supplied, so the trackers later find
                // null and skip tracking.
                events?.let {
                    putExtra("EXTRA_GA_EVENTS", events)
                }
            }
    }

    private val mpAnalyticsTracker: MpAnalyticsTracker by inject()

    private val twoFactorGaEvents: TwoFactorGaEvents? by lazy {
        intent
            ?.getSerializableExtra("EXTRA_GA_EVENTS")
            ?.let { it as? TwoFactorGaEvents }
    }

    /**
     * True when the launching intent has no confirmation-request extra or FROM_PAYMENT is true.
     * For example, an intent with no extras at all counts as the payment flow.
     */
    private val fromPayment by lazy {
        intent?.getSerializableExtra(EXTRA_TWO_FACTOR_CONFIRMATION_REQUEST) == null ||
            intent?.getBooleanExtra(FROM_PAYMENT, false) == true
    }

    private fun trackOkButtonEventIfExists() {
        twoFactorGaEvents?.successScreenAcknowledged?.let {
            mpAnalyticsTracker.trackEventOnInstance(it)
        }
    }

    private fun trackPageViewIfExists() {
        twoFactorGaEvents?.successScreenPageViewEvent?.let {
            mpAnalyticsTracker.trackPageViewOnInstance(it)
        }
    }

    @get:VisibleForTesting
    val resultData: Intent
        get() = Intent().apply {
            // Copies every extra of the launching intent, EXTRA_GA_EVENTS included, into the
            // result returned to the caller.
            intent?.extras?.let { putExtras(it) }
        }

    @VisibleForTesting
    fun handleGoAheadClick() {

        if (fromPayment) {
            // Runs before finishing, while this activity is still a valid context.
            PaymentOnboardingContextActivity.continueOnboarding(this)
        }
        trackOkButtonEventIfExists()
        finishWithResult(Activity.RESULT_OK, resultData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.two_factor_verification_success)

        supportActionBar?.title = resources.getString(R.string.successful)

        findViewById<View>(R.id.goAhead).setOnClickListener {
            handleGoAheadClick()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs each time the screen returns to the foreground, so the page view may be
        // tracked more than once.
        trackPageViewIfExists()
    }
}
