/*
 * Shows the bank verification success screen and records one payments analytics event, with an
 * empty label, when the activity is created. The screen's button and its close action both lead to
 * done, which continues onboarding before this activity finishes.
 */
package com.evtetec.android.feature.chat.kyc.bank

import android.os.Bundle
import androidx.activity.compose.setContent
import com.evtetec.android.core.navigation.feature.payment.PaymentOnboardingNavigator
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.tracking.analytics.GoogleAnalyticsEvents
import unnamed.BaseActivity
import unnamed.ResourceIds

class BankVerificationSuccessActivity : BaseActivity() {
    // Continues the payment onboarding flow and closes this screen.
    private fun done() {
        PaymentOnboardingNavigator.continueOnboarding(this@BankVerificationSuccessActivity, ResourceIds.anim.stay)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, so a recreated activity, for example after rotation, sends the
        // event again.
        analyticsTracker.sendEvent(
            GAEventCategory.PAYMENTS,
            GoogleAnalyticsEvents.KYC_BANK_SUCCESS.value,
            "",
        )

        setContent {
            BankVerificationSuccessScreen(onFinish = this::done)
        }
    }
}
