/*
 * Backs a screen where the user picks a country dial code and types a phone number to send for
 * two-factor verification. The two inputs arrive through onDialCodeChanged and
 * onPhoneNumberChanged, and a mediator merges the latest of each into a PhoneNumberData. submit
 * passes that data to the send use case, whose result is exposed as LiveData, as is the dial-code
 * list requested at construction. The confirmation and twoFactorGaEvents fields are set from
 * outside; analytics calls do nothing while twoFactorGaEvents is null.
 */
package nl.brisabex.android.twofactor

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import com.evtetec.android.base.OpenForTesting
import nl.brisabex.android.datamodel.confirmation.Confirmation
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.twofactor.CountryDialCode
import com.evtetec.android.core.datamodel.twofactor.DialCodesResponse
import com.evtetec.android.core.datamodel.twofactor.RecoveryPhoneNumber
import com.evtetec.android.core.utils.viewmodel.ObservableValue
import com.evtetec.android.tracking.analytics.GAEvent
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.datamodel.newapi.SendPhoneNumberFor2FAResponse
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

@StabilityInferred(parameters = 0)
@OpenForTesting
open class TwoFactorVerificationEnterPhoneViewModel(
    dialCodeUseCase: DialCodeUseCase,
    mpDataModel: MpDataModel = MpDataModel.getInstance(),
    private val sendPhoneNumberUseCase: SendPhoneNumberFor2FAUseCase,
    private val mpAnalyticsTracker: MpAnalyticsTracker = MpAnalyticsTracker.get()
) : ViewModel() {

    init {
        // Runs once per ViewModel instance, so the dial-code list is requested as soon as the
        // screen's ViewModel is created; dialCodes below exposes the use case's LiveData for that
        // request.
        dialCodeUseCase.requestDialCodes()
    }

    val dialCodes: LiveData<ObservableValue<Resource<DialCodesResponse>>> =
        dialCodeUseCase.dialCodes
    val sendPhoneResult: LiveData<ObservableValue<Resource<SendPhoneNumberFor2FAResponse>>> =
        sendPhoneNumberUseCase.result
    /**
     * Inverts the logged-in flag, so true means the user is not logged in.
     */
    val promptLoginFromUser: LiveData<Boolean> =
        mpDataModel.isUserLoggedInLiveDataInstanced.map { !it }

    val enteredDialCode: MutableLiveData<CountryDialCode> = MutableLiveData()
    private val enteredPhoneNumber: MutableLiveData<String> = MutableLiveData()

    // Re-emits the combined phone number data whenever the dial code or the number changes
    val phoneNumberData: LiveData<PhoneNumberData> = MediatorLiveData<PhoneNumberData>().apply {
        // Both source callbacks capture these locals, so each change is combined with the last
        // value seen from the other input, or null if that input has not emitted yet.
        var lastDialCode: CountryDialCode? = null
        var lastNumber: String? = null

        addSource(enteredDialCode) {
            lastDialCode = it
            // For example, picking a dial code before typing anything emits a PhoneNumberData with
            // an empty phone number.
            value = createPhoneNumberData(lastDialCode, lastNumber)
        }
        addSource(enteredPhoneNumber) {
            lastNumber = it
            value = createPhoneNumberData(lastDialCode, lastNumber)
        }
    }

    @VisibleForTesting
    fun createPhoneNumberData(countryDialCode: CountryDialCode?, number: String?): PhoneNumberData? {
        // Nulls become empty strings, so this always returns a non-null PhoneNumberData despite
        // the nullable return type.
        val regionCode = countryDialCode?.countryCode.orEmpty()
        val recoveryPhoneNumber = createRecoveryPhoneNumber(regionCode, number.orEmpty())
        return PhoneNumberData(recoveryPhoneNumber, dialCode = countryDialCode?.dialCode.orEmpty())
    }

    @VisibleForTesting
    fun createRecoveryPhoneNumber(regionCode: String, phoneNumber: String): RecoveryPhoneNumber =
        confirmation?.let {
            RecoveryPhoneNumber(
                phoneNumber = phoneNumber,
                regionCode = regionCode,
                key = it.key,
                magicToken = it.magicToken
            )
        } ?: RecoveryPhoneNumber(
            phoneNumber = phoneNumber,
            regionCode = regionCode
        )

    fun onDialCodeChanged(dialCode: CountryDialCode) {
        enteredDialCode.value = dialCode
    }

    fun onPhoneNumberChanged(phoneNumber: String) {
        enteredPhoneNumber.value = phoneNumber
    }

    fun onSkipClicked() {
        twoFactorGaEvents?.clickSkipButton?.let {
            trackEvent(it)
        }
    }

    fun submit() {
        // Only a non-empty dial code is required; an empty phone number still passes and is sent.
        // The click event is tracked before sending.
        val phoneData = phoneNumberData.value?.takeIf { it.dialCode.isNotEmpty() }
        phoneData?.let {
            twoFactorGaEvents?.clickPhoneNumberSendEvent?.let { gaEvent ->
                trackEvent(gaEvent)
            }
            sendPhoneNumberUseCase.send(it)
        }
    }

    /**
     * While this is null, every track method below does nothing and returns null.
     */
    var twoFactorGaEvents: TwoFactorGaEvents? = null
    fun trackStartEventIfExists() = twoFactorGaEvents?.enterPhoneStartEvent?.let {
        trackEvent(it)
    }

    fun trackErrorEventIfExists() = twoFactorGaEvents?.enterPhoneErrorEvent?.let {
        trackEvent(it)
    }

    fun trackCancelEventIfExists() = twoFactorGaEvents?.enterPhoneCancelEvent?.let {
        trackEvent(it)
    }

    fun trackSuccessEventIfExists() = twoFactorGaEvents?.enterPhoneSuccessEvent?.let {
        trackEvent(it)
    }

    fun trackPageViewEventIfExists() =
        twoFactorGaEvents?.enterPhonePageViewEvent?.let {
            mpAnalyticsTracker.trackPageViewOnInstance(it)
        }

    private fun trackEvent(gaEvent: GAEvent) {
        mpAnalyticsTracker.trackEventOnInstance(gaEvent)
    }

    /**
     * Read by createRecoveryPhoneNumber each time phone number data is built.
     */
    var confirmation: Confirmation? = null
}
