/*
 * Bundles the analytics events a two-factor phone verification flow can report, with one optional
 * slot per step, result or button, and offers preset bundles built in the companion object. Each
 * preset fills only the slots its flow uses, and every other slot keeps its null default. Events
 * within one preset differ by action, and the same action recurs across presets with a different
 * third argument, such as "MyProfile", "DeepLink" or "Wall". None of the presets here sets any of
 * the three page-view slots.
 */
package nl.brisabex.android.twofactor

import com.evtetec.android.tracking.analytics.GAEvent
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import com.evtetec.android.core.tracking.analytics.PageViewGaEvent
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Holds 18 nullable slots: 3 page views and 15 GAEvent values. As a data class, equals and
 * hashCode compare all 18 slots, and copy can swap a single event while keeping the rest.
 * Serializable only succeeds at runtime if every non-null slot's class is serializable too.
 * Otherwise writing the object throws java.io.NotSerializableException, so any new field type must
 * meet the same rule.
 */
data class TwoFactorGaEvents(
    val enterPhonePageViewEvent: PageViewGaEvent? = null,
    val enterCodePageViewEvent: PageViewGaEvent? = null,
    val successScreenPageViewEvent: PageViewGaEvent? = null,
    val enterPhoneStartEvent: GAEvent? = null,
    val enterPhoneCancelEvent: GAEvent? = null,
    val enterPhoneSuccessEvent: GAEvent? = null,
    val enterPhoneErrorEvent: GAEvent? = null,
    val enterCodeStartEvent: GAEvent? = null,
    val enterCodeCancelEvent: GAEvent? = null,
    val enterCodeSuccessEvent: GAEvent? = null,
    val enterCodeErrorEvent: GAEvent? = null,
    val resendCodeSuccessEvent: GAEvent? = null,
    val resendCodeErrorEvent: GAEvent? = null,
    val successScreenAcknowledged: GAEvent? = null,
    val clickPhoneNumberSendEvent: GAEvent? = null,
    val clickVerifyCodeEvent: GAEvent? = null,
    val clickSkipButton: GAEvent? = null,
    val clickVerificationCodeCloseButton: GAEvent? = null
) : Serializable {

    /**
     * Takes six non-null events covering the phone-start and phone-cancel slots and the four
     * code-step slots (start, cancel, success, error), then delegates to the primary constructor.
     * It passes enterPhoneSuccessEvent as null, which matches its default, and leaves the other
     * eleven slots null as well.
     */
    constructor(
        enterPhoneStartEvent: GAEvent,
        enterPhoneCancelEvent: GAEvent,
        enterCodeStartEvent: GAEvent,
        enterCodeCancelEvent: GAEvent,
        enterCodeSuccessEvent: GAEvent,
        enterCodeErrorEvent: GAEvent
    ) : this(
        enterPhoneStartEvent = enterPhoneStartEvent,
        enterPhoneSuccessEvent = null,
        enterPhoneCancelEvent = enterPhoneCancelEvent,
        enterCodeStartEvent = enterCodeStartEvent,
        enterCodeCancelEvent = enterCodeCancelEvent,
        enterCodeSuccessEvent = enterCodeSuccessEvent,
        enterCodeErrorEvent = enterCodeErrorEvent
    )

    companion object {
        // Payments (KYC) phone verification
        fun create(): TwoFactorGaEvents {
            // This single category is reused for all six events, so changing it here moves the
            // whole preset to another category.
            val paymentsCategory = GAEventCategory.PAYMENTS
            // Sets the same six slots that the secondary constructor takes, all non-null, so the
            // other twelve slots stay null whichever constructor is chosen. Both cancel slots use
            // KYC_PHONE_CANCEL, so a cancel reports the same action whether it happens at the
            // phone step or the code step.
            return TwoFactorGaEvents(
                enterPhoneStartEvent = GAEvent(
                    paymentsCategory,
                    GoogleAnalyticsEvents.KYC_PHONE_START.value,
                    ""
                ),
                enterPhoneCancelEvent = GAEvent(
                    paymentsCategory,
                    GoogleAnalyticsEvents.KYC_PHONE_CANCEL.value,
                    ""
                ),
                enterCodeStartEvent = GAEvent(
                    paymentsCategory,
                    GoogleAnalyticsEvents.KYC_PHONE_STEP_2.value,
                    ""
                ),
                enterCodeCancelEvent = GAEvent(
                    paymentsCategory,
                    GoogleAnalyticsEvents.KYC_PHONE_CANCEL.value,
                    ""
                ),
                enterCodeSuccessEvent = GAEvent(
                    paymentsCategory,
                    GoogleAnalyticsEvents.KYC_PHONE_SUCCESS.value,
                    ""
                ),
                enterCodeErrorEvent = GAEvent(
                    paymentsCategory,
                    GoogleAnalyticsEvents.KYC_PHONE_FAIL.value,
                    ""
                )
            )
        }

        // Adding a number from the settings
        @JvmStatic
        fun createEventsFor2FAAddNumberFromSettings(): TwoFactorGaEvents {
            // Fills four slots: send-number click, verify-code click, code success and resend
            // success, all labelled "MyProfile". The skip and close slots are not set here, so
            // they stay null in this preset.
            return TwoFactorGaEvents(
                clickPhoneNumberSendEvent = GAEvent(
                    GAEventCategory.TWO_FA_PHONE,
                    GoogleAnalyticsEvents.TWO_FA_NEW_BEGIN.value,
                    "MyProfile"
                ),
                clickVerifyCodeEvent = GAEvent(
                    GAEventCategory.TWO_FA_PHONE,
                    GoogleAnalyticsEvents.TWO_FA_NEW_CODE_ENTERED.value,
                    "MyProfile"
                ),
                enterCodeSuccessEvent = GAEvent(
                    GAEventCategory.TWO_FA_PHONE,
                    GoogleAnalyticsEvents.TWO_FA_NEW_SUCCESS.value,
                    "MyProfile"
                ),
                resendCodeSuccessEvent = GAEvent(
                    GAEventCategory.TWO_FA_PHONE,
                    GoogleAnalyticsEvents.TWO_FA_NEW_CODE_REQUEST.value,
                    "MyProfile"
                )
            )
        }

        // Wall opened through a deep link
        @JvmStatic
        fun createEventsFor2FAWallForDeepLink(): TwoFactorGaEvents {
            // Fills the same four slots as the settings presets, labelled "DeepLink", plus skip
            // and close. The skip and close events share TWO_FA_WALL_SKIPPED and differ only in
            // their labels, "2FADeepLinkEnterNumber" and "2FADeepLinkEnterCode". The label is
            // therefore the only field showing whether the wall was left at the number step or the
            // code step.
            return TwoFactorGaEvents(
                clickPhoneNumberSendEvent = GAEvent(
                    GAEventCategory.TWO_FA_PHONE,
                    GoogleAnalyticsEvents.TWO_FA_NEW_BEGIN.value,
                    "DeepLink"
                ),
                clickVerifyCodeEvent = GAEvent(
                    GAEventCategory.TWO_FA_PHONE,
                    "2FACodeEntered",
                    "DeepLink"
                ),
                enterCodeSuccessEvent = GAEvent(
                    GAEventCategory.TWO_FA_PHONE,
                    GoogleAnalyticsEvents.TWO_FA_NEW_SUCCESS.value,
                    "DeepLink"
                ),
                resendCodeSuccessEvent = GAEvent(
                    GAEventCategory.TWO_FA_PHONE,
                    GoogleAnalyticsEvents.TWO_FA_NEW_CODE_REQUEST.value,
                    "DeepLink"
                ),
                clickSkipButton = GAEvent(
                    GAEventCategory.TWO_FA_PHONE,
                    GoogleAnalyticsEvents.TWO_FA_WALL_SKIPPED.value,
                    "2FADeepLinkEnterNumber"
                ),
                clickVerificationCodeCloseButton = GAEvent(
                    GAEventCategory.TWO_FA_PHONE,
                    GoogleAnalyticsEvents.TWO_FA_WALL_SKIPPED.value,
                    "2FADeepLinkEnterCode"
                )
            )
        }

        // Wall shown from "My Ads"
        @JvmStatic
        fun createEventsFor2FAWallForMyMp(): TwoFactorGaEvents {
            // Has the same six-slot shape as the deep-link preset, with "Wall" on the four flow
            // events. The two skip events differ only by the labels "2FAMyAdsEnterNumber" and
            // "2FAMyAdsEnterCode".
            return TwoFactorGaEvents(
                clickPhoneNumberSendEvent = GAEvent(
                    GAEventCategory.TWO_FA_PHONE,
                    GoogleAnalyticsEvents.TWO_FA_NEW_BEGIN.value,
                    "Wall"
                ),
                clickVerifyCodeEvent = GAEvent(
                    GAEventCategory.TWO_FA_PHONE,
                    GoogleAnalyticsEvents.TWO_FA_NEW_CODE_ENTERED.value,
                    "Wall"
                ),
                enterCodeSuccessEvent = GAEvent(
                    GAEventCategory.TWO_FA_PHONE,
                    GoogleAnalyticsEvents.TWO_FA_NEW_SUCCESS.value,
                    "Wall"
                ),
                resendCodeSuccessEvent = GAEvent(
                    GAEventCategory.TWO_FA_PHONE,
                    GoogleAnalyticsEvents.TWO_FA_NEW_CODE_REQUEST.value,
                    "Wall"
                ),
                clickSkipButton = GAEvent(
                    GAEventCategory.TWO_FA_PHONE,
                    GoogleAnalyticsEvents.TWO_FA_WALL_SKIPPED.value,
                    "2FAMyAdsEnterNumber"
                ),
                clickVerificationCodeCloseButton = GAEvent(
                    GAEventCategory.TWO_FA_PHONE,
                    GoogleAnalyticsEvents.TWO_FA_WALL_SKIPPED.value,
                    "2FAMyAdsEnterCode"
                )
            )
        }

        // Editing the number from the settings
        @JvmStatic
        fun createEventsFor2FEditNumberFromSettings(): TwoFactorGaEvents {
            // Begin, code-entered and success use the TWO_FA_EDIT_* actions, while resend uses
            // TWO_FA_NEW_CODE_REQUEST. That is the same resend action as the add presets, so
            // within that action only the "MyProfile" label and the other events separate it from
            // the add-from-settings preset.
            return TwoFactorGaEvents(
                clickPhoneNumberSendEvent = GAEvent(
                    GAEventCategory.TWO_FA_PHONE,
                    GoogleAnalyticsEvents.TWO_FA_EDIT_BEGIN.value,
                    "MyProfile"
                ),
                clickVerifyCodeEvent = GAEvent(
                    GAEventCategory.TWO_FA_PHONE,
                    GoogleAnalyticsEvents.TWO_FA_EDIT_CODE_ENTERED.value,
                    "MyProfile"
                ),
                enterCodeSuccessEvent = GAEvent(
                    GAEventCategory.TWO_FA_PHONE,
                    GoogleAnalyticsEvents.TWO_FA_EDIT_SUCCESS.value,
                    "MyProfile"
                ),
                resendCodeSuccessEvent = GAEvent(
                    GAEventCategory.TWO_FA_PHONE,
                    GoogleAnalyticsEvents.TWO_FA_NEW_CODE_REQUEST.value,
                    "MyProfile"
                )
            )
        }
    }
}
