/*
 * Builds the Intents that start each two-factor authentication screen flow: phone add or edit,
 * login challenge, account confirmation, payment onboarding, the 2FA walls and the success screen.
 * Each factory method starts from an HzActionIntent carrying one of the ACTION_ strings, then
 * attaches extras under the EXTRA_ keys declared here, so whatever reads these Intents must use
 * the same constants. Most methods put the caller's analytics Bundle under EXTRA_GA_EVENTS and set
 * EXTRA_SHOULD_SHOW_SUCCESS_SCREEN. Only account verification and payment onboarding set that flag
 * to true. The SMS receiver Intent is the one exception: it is a plain Intent aimed at an explicit
 * component.
 */
package com.evtetec.android.core.navigation.feature.twofactorauthentication

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evtetec.android.core.navigation.HzActionIntent
import java.io.Serializable

object NavigationActionsTwoFactorAuthentication {

    const val EXTRA_GA_EVENTS = "navigationActionsTwoFactorAuthentication.EXTRA_GA_EVENTS"
    const val EXTRA_TWO_FACTOR_CONFIRMATION_REQUEST =
        "navigationActionsTwoFactorAuthentication.EXTRA_TWO_FACTOR_CONFIRMATION_REQUEST"
    const val EXTRA_TWO_FACTOR_LOGIN_REQUEST =
        "navigationActionsTwoFactorAuthentication.EXTRA_TWO_FACTOR_LOGIN_REQUEST"
    const val EXTRA_SHOULD_SHOW_SUCCESS_SCREEN =
        "navigationActionsTwoFactorAuthentication.EXTRA_SHOULD_SHOW_SUCCESS_SCREEN"
    const val EXTRA_VERIFIED_PHONE_NUMBER =
        "navigationActionsTwoFactorAuthentication.EXTRA_VERIFIED_PHONE_NUMBER"
    const val EXTRA_FROM_2FA_U_LINK = "navigationActionsTwoFactorAuthentication.EXTRA_FROM_2FA_U_LINK"
    const val EXTRA_2FA_WALL_KEY = "navigationActionsTwoFactorAuthentication.EXTRA_2FA_WALL_KEY"
    const val EXTRA_2FA_WALL_EMAIL = "navigationActionsTwoFactorAuthentication.EXTRA_2FA_WALL_EMAIL"
    const val EXTRA_2FA_WALL_PASSWORD = "navigationActionsTwoFactorAuthentication.EXTRA_2FA_WALL_PASSWORD"
    const val EXTRA_2FA_WALL_MESSAGE = "navigationActionsTwoFactorAuthentication.EXTRA_2FA_WALL_MESSAGE"
    const val EXTRA_LOGIN_RESPONSE = "navigationActionsTwoFactorAuthentication.EXTRA_LOGIN_RESPONSE"
    const val EXTRA_FROM_PAYMENT = "navigationActionsTwoFactorAuthentication.EXTRA_FROM_PAYMENT"
    const val ACTION_OPEN_LOGIN_CHALLENGE =
        "horizon.action.two-factor-authentication.ACTION_OPEN_LOGIN_CHALLENGE"
    const val ACTION_OPEN_ACCOUNT_CONFIRMATION =
        "horizon.action.two-factor-authentication.ACTION_OPEN_ACCOUNT_CONFIRMATION"
    const val ACTION_OPEN_MANDATORY_2FA_WALL =
        "horizon.action.two-factor-authentication.ACTION_OPEN_MANDATORY_2FA_WALL"
    /**
     * Private, so the only way to build an Intent with this action is through
     * createVerificationSmsReceiver.
     */
    private const val ACTION_RECEIVE_SMS_CODE = "horizon.action.two-factor-authentication.ACTION_RECEIVE_SMS_CODE"
    const val ACTION_OPEN_PAYMENT_ONBOARDING =
        "horizon.action.two-factor-authentication.ACTION_OPEN_PAYMENT_ONBOARDING"
    const val ACTION_OPEN_2FA_WALL = "horizon.action.two-factor-authentication.ACTION_OPEN_2FA_WALL"
    const val ACTION_OPEN_2FA_SUCCESS = "horizon.action.two-factor-authentication.ACTION_OPEN_2FA_SUCCESS"
    const val ACTION_ADD_PHONE_NUMBER = "horizon.action.two-factor-authentication.ACTION_ADD_PHONE_NUMBER"
    const val ACTION_EDIT_PHONE_NUMBER = "horizon.action.two-factor-authentication.ACTION_EDIT_PHONE_NUMBER"

    /**
     * Puts the events Bundle first and then runs block on the result, so a block that writes
     * EXTRA_GA_EVENTS again would replace it. When events is left at its null default, the key is
     * still written, holding a null Bundle. Being inline, block is expanded at each call site
     * rather than passed as a lambda object.
     */
    private inline fun base2FAIntent(
        action: String,
        events: Bundle? = null,
        block: Intent.() -> Unit,
    ): Intent {
        return HzActionIntent(action)
            .putExtra(EXTRA_GA_EVENTS, events)
            .apply(block)
    }

    @JvmStatic
    fun addAccountPhoneNumber(events: Bundle): Intent {
        // Sets the success screen flag to false, so the add phone flow ends without the success
        // screen.
        return HzActionIntent(ACTION_ADD_PHONE_NUMBER)
            .putExtra(EXTRA_GA_EVENTS, events)
            .putExtra(EXTRA_SHOULD_SHOW_SUCCESS_SCREEN, false)
    }

    @JvmStatic
    fun editAccountPhoneNumber(verifiedPhoneNumber: String, events: Bundle): Intent {
        // Identical to addAccountPhoneNumber except that the already verified number also travels
        // under EXTRA_VERIFIED_PHONE_NUMBER.
        return HzActionIntent(ACTION_EDIT_PHONE_NUMBER)
            .putExtra(EXTRA_GA_EVENTS, events)
            .putExtra(EXTRA_VERIFIED_PHONE_NUMBER, verifiedPhoneNumber)
            .putExtra(EXTRA_SHOULD_SHOW_SUCCESS_SCREEN, false)
    }

    @JvmStatic
    fun openAddPhoneNumberFrom2FAWall(
        key: String,
        message: String,
        email: String? = null,
        password: String? = null,
    ): Intent {
        // No events are passed here, so EXTRA_GA_EVENTS holds null. When email and password are
        // omitted, their keys are still written with null String values, so readers must treat a
        // present key as possibly null. For example, calling it with only key and message yields
        // four wall extras, two of them null.
        return base2FAIntent(ACTION_OPEN_MANDATORY_2FA_WALL) {
            putExtra(EXTRA_2FA_WALL_KEY, key)
            putExtra(EXTRA_2FA_WALL_EMAIL, email)
            putExtra(EXTRA_2FA_WALL_PASSWORD, password)
            putExtra(EXTRA_2FA_WALL_MESSAGE, message)
            putExtra(EXTRA_SHOULD_SHOW_SUCCESS_SCREEN, false)
        }
    }

    @JvmStatic
    fun openPhoneVerificationDeepLink(events: Bundle): Intent {
        // EXTRA_FROM_2FA_U_LINK set to true is what separates this entry from other Intents that
        // use ACTION_OPEN_2FA_WALL.
        return base2FAIntent(ACTION_OPEN_2FA_WALL, events) {
            putExtra(EXTRA_FROM_2FA_U_LINK, true)
            putExtra(EXTRA_SHOULD_SHOW_SUCCESS_SCREEN, false)
        }
    }

    @JvmStatic
    fun openTwoFactorAuthenticationDuringAccountVerification(
        confirmationRequest: Serializable,
        events: Bundle,
    ): Intent {
        // The confirmation request goes through the Serializable overload of putExtra, so the
        // receiving side must read it back as a Serializable and cast it.
        return HzActionIntent(ACTION_OPEN_ACCOUNT_CONFIRMATION)
            .putExtra(EXTRA_GA_EVENTS, events)
            .putExtra(EXTRA_SHOULD_SHOW_SUCCESS_SCREEN, true)
            .putExtra(EXTRA_TWO_FACTOR_CONFIRMATION_REQUEST, confirmationRequest)
    }

    @JvmStatic
    fun openTwoFactorAuthenticationDuringLogin(events: Bundle): Intent {
        return HzActionIntent(ACTION_OPEN_LOGIN_CHALLENGE)
            .putExtra(EXTRA_GA_EVENTS, events)
            .putExtra(EXTRA_SHOULD_SHOW_SUCCESS_SCREEN, false)
    }

    fun createVerificationSmsReceiver(context: Context): Intent {
        return Intent(ACTION_RECEIVE_SMS_CODE)
            .setComponent(
                ComponentName(
                    context.applicationContext,
                    "com.evtetec.android.feature.twofa.telephony.IncomingSmsReceiver",
                ),
            )
    }

    @JvmStatic
    fun openTwoFactorAuthenticationDuringPaymentsOnboarding(events: Bundle): Intent {
        // Together with account verification, this is one of the two builders that ask for the
        // success screen.
        return HzActionIntent(ACTION_OPEN_PAYMENT_ONBOARDING)
            .putExtra(EXTRA_GA_EVENTS, events)
            .putExtra(EXTRA_SHOULD_SHOW_SUCCESS_SCREEN, true)
    }

    fun openTwoFactorAuthenticationSuccessFromPayments(): Intent {
        // No events Bundle and no success screen flag are set. The receiver gets only a null
        // EXTRA_GA_EVENTS entry and EXTRA_FROM_PAYMENT set to true. It has no @JvmStatic either.
        return base2FAIntent(ACTION_OPEN_2FA_SUCCESS) {
            putExtra(EXTRA_FROM_PAYMENT, true)
        }
    }

    /**
     * Extra key names for analytics values. Unlike the outer keys, they carry no
     * "navigationActionsTwoFactorAuthentication." prefix, so each value is exactly the string
     * shown.
     */
    object Analytics {
        const val EXTRA_ANALYTICS_ENTER_PHONE_PAGE_VIEW = "EXTRA_ANALYTICS_ENTER_PHONE_PAGE_VIEW"
        const val EXTRA_ANALYTICS_PHONE_START_EVENT = "EXTRA_ANALYTICS_PHONE_START_EVENT"
        const val EXTRA_ANALYTICS_ENTER_CODE_PAGE_VIEW = "EXTRA_ANALYTICS_ENTER_CODE_PAGE_VIEW"
        const val EXTRA_ANALYTICS_CODE_ERROR_EVENT = "EXTRA_ANALYTICS_CODE_ERROR_EVENT"
        const val EXTRA_ANALYTICS_CODE_START_EVENT = "EXTRA_ANALYTICS_CODE_START_EVENT"
        const val EXTRA_ANALYTICS_CODE_RESEND_CODE_SUCCESS_EVENT =
            "EXTRA_ANALYTICS_CODE_RESEND_CODE_SUCCESS_EVENT"
        const val EXTRA_ANALYTICS_CODE_RESEND_ERROR_EVENT =
            "EXTRA_ANALYTICS_CODE_RESEND_ERROR_EVENT"
        const val EXTRA_ANALYTICS_PHONE_ERROR_EVENT = "EXTRA_ANALYTICS_PHONE_ERROR_EVENT"
        const val EXTRA_ANALYTICS_PHONE_SUCCESS_EVENT = "EXTRA_ANALYTICS_PHONE_SUCCESS_EVENT"
        const val EXTRA_ANALYTICS_CODE_SUCCESS_EVENT = "EXTRA_ANALYTICS_CODE_CODE_SUCCESS_EVENT"
        const val EXTRA_ANALYTICS_PHONE_CANCEL_EVENT = "EXTRA_ANALYTICS_PHONE_CANCEL_EVENT"
        const val EXTRA_ANALYTICS_CODE_CANCEL_EVENT = "EXTRA_ANALYTICS_CODE_CANCEL_EVENT"
        const val EXTRA_ANALYTICS_CLICK_PHONE_NUMBER_SEND_EVENT =
            "EXTRA_ANALYTICS_CLICK_PHONE_NUMBER_SEND_EVENT"
        const val EXTRA_ANALYTICS_CLICK_VERIFY_CODE_EVENT =
            "EXTRA_ANALYTICS_CLICK_VERIFY_CODE_EVENT"
        const val EXTRA_ANALYTICS_CLICK_VERIFICATION_CODE_CLOSE_BUTTON =
            "EXTRA_ANALYTICS_CLICK_VERIFICATION_CODE_CLOSE_BUTTON"
        const val EXTRA_ANALYTICS_CLICK_SKIP_BUTTON = "EXTRA_ANALYTICS_CLICK_SKIP_BUTTON"
        const val EXTRA_ANALYTICS_SUCCESS_SCREEN_PAGE_VIEW =
            "EXTRA_ANALYTICS_SUCCESS_SCREEN_PAGE_VIEW"
        const val EXTRA_ANALYTICS_SUCCESS_SCREEN_ACKNOWLEDGED =
            "EXTRA_ANALYTICS_SUCCESS_SCREEN_ACKNOWLEDGED"
    }
}
