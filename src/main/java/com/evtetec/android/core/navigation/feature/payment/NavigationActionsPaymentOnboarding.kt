/*
 * Builds and launches intents for the payment onboarding flow. All of them target the same action
 * constant and are told apart by the Action value stored under EXTRA_ACTION. Starting adds the
 * entry point and KYC state. Continue, retry and redirect clear the stack above the target and
 * launch it at once. The universal-link variants only return the intent, with the default entry
 * point. When the context is an Activity, each launcher replaces the transition right after
 * starting, using no enter animation and the given exit one.
 */
package com.evtetec.android.core.navigation.feature.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.AnimRes
import com.evtetec.android.core.navigation.HzActionIntent
import java.io.Serializable
import nl.brisabex.android.chat.payment.onboarding.Action
import nl.brisabex.android.chat.payment.onboarding.PaymentOnboardingEntryPoint

object NavigationActionsPaymentOnboarding {

    const val EXTRA_ACTION = "extra_action"

    const val EXTRA_ENTRY_POINT = "entry_point"

    const val EXTRA_KYC = "extra_kyc"

    /**
     * @param context can be a [Context] or an [Activity]
     */
    @JvmStatic
    fun startOnboarding(
        context: Context,
        entryPoint: PaymentOnboardingEntryPoint,
        kycState: Serializable? = null,
        @AnimRes exitAnimation: Int,
    ) {
        context.startActivity(startOnboardingIntent(entryPoint, kycState))
        // This is called straight after startActivity so the override applies to this launch; a
        // plain Context skips it.
        context.asActivity()?.overridePendingTransition(0, exitAnimation)
    }

    /**
     * Builds the intent that starts the onboarding.
     */
    @JvmStatic
    fun startOnboardingIntent(
        entryPoint: PaymentOnboardingEntryPoint,
        kycState: Serializable?,
    ) = HzActionIntent(PAYMENT_ONBOARDING_ACTION).apply {
        putExtra(EXTRA_ENTRY_POINT, entryPoint)
        putExtra(EXTRA_ACTION, Action.START)
        // A null kycState is still put under EXTRA_KYC.
        putExtra(EXTRA_KYC, kycState)
    }

    @JvmStatic
    fun continueOnboarding(
        context: Context,
        @AnimRes exitAnimation: Int,
    ) {
        HzActionIntent(PAYMENT_ONBOARDING_ACTION).apply {
            // Assigning flags replaces any existing flags instead of adding to them, which leaves
            // only CLEAR_TOP.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(EXTRA_ACTION, Action.CONTINUE)
            context.startActivity(this)
        }
        context.asActivity()?.overridePendingTransition(0, exitAnimation)
    }

    @JvmStatic
    fun retry(
        context: Context,
        @AnimRes exitAnimation: Int,
    ) {
        HzActionIntent(PAYMENT_ONBOARDING_ACTION).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(EXTRA_ACTION, Action.RETRY)
            context.startActivity(this)
        }
        context.asActivity()?.overridePendingTransition(0, exitAnimation)
    }

    fun handleRedirect(
        context: Context,
        @AnimRes exitAnimation: Int,
    ) {
        HzActionIntent(PAYMENT_ONBOARDING_ACTION).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(EXTRA_ACTION, Action.REDIRECT)
            context.startActivity(this)
        }
        context.asActivity()?.overridePendingTransition(0, exitAnimation)
    }

    /**
     * Only builds the intent; the caller has to start it.
     */
    fun handleTwoFactorUniversalLinkIntent() = HzActionIntent(PAYMENT_ONBOARDING_ACTION).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        putExtra(EXTRA_ACTION, Action.TWO_FACTOR_ULINK)
        putExtra(EXTRA_ENTRY_POINT, PaymentOnboardingEntryPoint.Default)
    }

    fun handleBankVerificationUniversalLinkIntent() = HzActionIntent(PAYMENT_ONBOARDING_ACTION).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        putExtra(EXTRA_ACTION, Action.BANK_VERIFICATION_ULINK)
        putExtra(EXTRA_ENTRY_POINT, PaymentOnboardingEntryPoint.Default)
    }

    /**
     * Try to retrieve the activity from a context.
     */
    private fun Context.asActivity(): Activity? = this as? Activity
}
