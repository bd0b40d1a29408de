/*
 * Activity that hosts a BankVerificationFragment with its toolbar hidden and sends a payments
 * analytics event when it closes. It also builds a launch intent that carries two boolean extras.
 */
package com.evtetec.android.feature.chat.kyc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.tracking.analytics.GoogleAnalyticsEvents

class BankVerificationActivity : BaseActivity() {

    /**
     * This is a lambda rather than an instance, so each call creates a new
     * BankVerificationFragment.
     */
    private val fragmentCreator: () -> Fragment = { BankVerificationFragment() }

    override fun closeSelf() {
        super.closeSelf()
        // The cancel event is sent after the base close has run, and its label argument is empty.
        analyticsTracker.sendEvent(
            GAEventCategory.PAYMENTS,
            GoogleAnalyticsEvents.KYC_BANK_CANCEL.value,
            ""
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(savedInstanceState, fragmentCreator, "BankVerificationFragment")
        // The toolbar is nullable, and when it is null this line does nothing.
        toolbar?.visibility = View.GONE
    }

    companion object {

        @JvmStatic
        fun updateBankAccountFromSettingsIntent(context: Context): Intent {
            val intent = Intent(context, BankVerificationActivity::class.java)
            intent.putExtra("fromSettings", true)
            intent.putExtra("exit_with_animation", true)
            return intent
        }
    }
}
