/*
 * ViewModel for a screen where the user enters a recovery phone number for two-factor
 * verification. Dial code and number edits arrive through the change handlers, and a mediator
 * merges them into one PhoneNumberData holding a RecoveryPhoneNumber. submit passes the latest
 * merged value to the send use case, whose outcome is exposed as sendPhoneResult. Tokens are
 * attached when each value is built, so twoFAWallSessionKey or confirmation must be set before
 * input arrives. Analytics events are sent only when twoFactorGaEvents supplies them.
 */
package com.evtetec.android.feature.identity.twofa.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import com.evtetec.android.core.base.settings.HzUserSettings
import com.evtetec.android.core.datamodel.login.confirmation.Confirmation
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.tracking.analytics.GoogleAnalyticsEvents
import com.evtetec.android.core.tracking.analytics.SendEventCommand
import com.evtetec.android.feature.identity.twofa.analytics.TwoFactorGaEvents
import com.evtetec.android.feature.identity.twofa.api.models.RecoveryPhoneNumber

import unnamed.AnalyticsTracker
import unnamed.DialCode
import unnamed.Event
import unnamed.MutableEvent
import unnamed.Outcome
import unnamed.PhoneNumberData
import unnamed.PhoneSendResult

internal class TwoFactorVerificationEnterPhoneViewModel(
    dialCodeUseCase: DialCodeUseCase,
    hzUserSettings: HzUserSettings,
    private val sendPhoneNumberUseCase: SendPhoneNumberFor2FAUseCase,
    private val analyticsTracker: AnalyticsTracker,
) : ViewModel() {

    /**
     * apply starts the dial code request during construction and then exposes that use case's
     * dialCodes.
     */
    val dialCodes = dialCodeUseCase.apply { requestDialCodes() }.dialCodes

    val sendPhoneResult: LiveData<Event<Outcome<PhoneSendResult>>> =
        sendPhoneNumberUseCase.getResult()

    /**
     * True when there is no user ID or it is empty, so both null and "" prompt a login.
     */
    val promptLoginFromUser = hzUserSettings.getUserIdLiveData()
        .map { userId ->
            userId == null || userId.isEmpty()
        }

    val enteredDialCode = MutableEvent<DialCode>()
    private val enteredPhoneNumber = MutableEvent<String>()

    var confirmation: Confirmation? = null
    var twoFAWallSessionKey: String? = null
    var twoFactorGaEvents: TwoFactorGaEvents? = null

    /**
     * Forwards the command's category, action and label unchanged to the tracker.
     */
    private fun trackEvent(command: SendEventCommand) {
        analyticsTracker.sendEvent(
            category = command.gaEventCategory,
            action = command.action,
            label = command.label,
        )
    }

    // Re-emits the combined phone number whenever either the dial code or the number changes.
    val phoneNumberData: LiveData<PhoneNumberData> = MediatorLiveData<PhoneNumberData>().apply {
        // These captured locals keep the latest value from each source, so each emission combines
        // with the other input's most recent value, or null if that input has not arrived.
        var lastDialCode: DialCode? = null
        var lastNumber: String? = null

        addSource(enteredDialCode) {
            lastDialCode = it
            emitPhoneNumberData(lastDialCode, lastNumber)
        }

        addSource(enteredPhoneNumber) {
            lastNumber = it
            emitPhoneNumberData(lastDialCode, lastNumber)
        }
    }

    private fun MediatorLiveData<PhoneNumberData>.emitPhoneNumberData(
        dialCode: DialCode?,
        phoneNumber: String?,
    ) {
        value = createPhoneNumberData(dialCode, phoneNumber)
    }

    /**
     * Missing inputs become empty strings. For example, number "5551234" with no dial code chosen
     * yields region "" and dial code "", and submit then sends nothing.
     */
    fun createPhoneNumberData(dialCode: DialCode?, phoneNumber: String?): PhoneNumberData? =
        PhoneNumberData(
            createRecoveryPhoneNumber(
                dialCode?.countryCode ?: "",
                phoneNumber ?: "",
            ),
            dialCode?.dialCode ?: "",
        )

    fun createRecoveryPhoneNumber(regionCode: String, phoneNumber: String) = run {
        // Local copies let the mutable properties smart-cast to non-null inside the when branches.
        val twoFAWallSessionKey = twoFAWallSessionKey
        val confirmation = confirmation

        // The session key takes precedence over confirmation and carries no magic token. With
        // neither set, the number is built without tokens.
        when {
            twoFAWallSessionKey != null -> RecoveryPhoneNumber(
                phoneNumber = phoneNumber,
                regionCode = regionCode,
                csrfToken = twoFAWallSessionKey,
                magicToken = null,
            )
            confirmation != null -> RecoveryPhoneNumber(
                phoneNumber = phoneNumber,
                regionCode = regionCode,
                csrfToken = confirmation.key,
                magicToken = confirmation.magicToken,
            )
            else -> RecoveryPhoneNumber(
                phoneNumber = phoneNumber,
                regionCode = regionCode,
            )
        }
    }

    fun onDialCodeChanged(dialCode: DialCode) {
        enteredDialCode.value = dialCode
    }

    fun onPhoneNumberChanged(phoneNumber: String) {
        enteredPhoneNumber.value = phoneNumber
    }

    /**
     * Sends only when a merged value exists and its dial code is non-empty. The phone number
     * itself is not checked, and the click event is tracked only when a send happens.
     */
    fun submit() {
        phoneNumberData.value
            ?.takeIf { it.dialCode.isNotEmpty() }
            ?.let { phoneNumberData ->
                twoFactorGaEvents?.clickPhoneNumberSendEvent?.let(::trackEvent)
                sendPhoneNumberUseCase.send(phoneNumberData)
            }
    }

    /**
     * Evaluates to null and sends nothing when no page view event is configured.
     */
    fun trackPageViewEventIfExists() =
        twoFactorGaEvents?.enterPhonePageViewEvent?.let {
            analyticsTracker.sendPageView(it.url, it.pageType)
        }

    fun trackStartEventIfExists() =
        twoFactorGaEvents?.enterPhoneStartEvent?.let(::trackEvent)

    fun trackCancelEventIfExists() =
        twoFactorGaEvents?.enterPhoneCancelEvent?.let(::trackEvent)

    fun trackErrorEventIfExists() =
        twoFactorGaEvents?.enterPhoneErrorEvent?.let(::trackEvent)

    fun trackSuccessEventIfExists() =
        twoFactorGaEvents?.enterPhoneSuccessEvent?.let(::trackEvent)

    /**
     * Unlike the methods above, this always sends, using a fixed category and action and an empty
     * label.
     */
    fun trackMandatoryTwoFaWallShown() {
        analyticsTracker.sendEvent(
            GAEventCategory.TWO_FA_PHONE,
            GoogleAnalyticsEvents.TWO_FA_WALL_SHOWN.value,
            "",
        )
    }
}
