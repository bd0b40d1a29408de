package com.evtetec.android.feature.chat.kyc.bank

import android.os.Bundle
import androidx.activity.compose.setContent
import com.evtetec.android.core.navigation.feature.payment.PaymentNavigation
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.tracking.analytics.GoogleAnalyticsEvents

class BankVerificationFailedActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent on every onCreate, including recreation, because savedInstanceState is not checked.
        analyticsTracker.sendEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.KYC_BANK_FAIL.value, "")
        setContent {
            BankVerificationFailedScreen(
                handleClose = this::closeSelf,
                onCtaClick = this::retry,
                onMoreInfoClick = this::openHelpUrl,
            )
        }
    }

    private fun openHelpUrl() {
        // The help link comes from a string resource, so it can vary per locale.
        openUrlInBrowser(getString(R.string.paymentOnboardingStartMoreInfoUrl))
    }

    private fun retry() {
        // Retry navigates with NavigationMode.stay instead of closing this screen first.
        PaymentNavigation.retry(this, NavigationMode.stay)
    }
}
