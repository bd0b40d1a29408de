/*
 * Shows BankVerificationFragment inside an overlay activity with its toolbar hidden. It records a
 * KYC bank cancel event in the payments analytics category whenever the screen closes itself, and
 * offers a factory for a launch intent that carries settings-origin flags.
 */
package nl.brisabex.android.chat.payment.kyc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import nl.brisabex.android.fragment.MpFragmentOverlayActivity
import nl.brisabex.android.fragment.FragmentCreator
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents

import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class BankVerificationActivity : MpFragmentOverlayActivity() {
    private val fragmentCreator = FragmentCreator { BankVerificationFragment() }

    override fun closeSelf() {
        super.closeSelf()
        // Logged after the superclass close has run, with an empty label.
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.KYC_BANK_CANCEL.value, "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(savedInstanceState, fragmentCreator, "BankVerificationFragment")
        // Runs after setContentView; the safe call skips hiding when no toolbar exists.
        toolbar?.visibility = View.GONE
    }

    companion object {
        @JvmStatic
        fun updateBankAccountFromSettingsIntent(context: Context): Intent {
            return Intent(context, BankVerificationActivity::class.java).apply {
                putExtra("fromSettings", true)
                putExtra("exit_with_animation", true)
            }
        }
    }
}
