/*
 * Decides whether the 2FA phone wall should appear and sends the outcome as events. When the view
 * model is created or a user logs in, it checks login state and the prompt schedule, then asks the
 * identity API for the recovery phone. State lives in one MutableStateFlow that the fragment sees
 * as LiveData. Closing the wall maps the result code to an event and saves a timestamp, which
 * starts the next waiting interval.
 */
package nl.brisabex.android.twofactor.wall

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.evtetec.android.core.utils.viewmodel.ObservableValue

import java.util.Calendar

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import nl.brisabex.android.bffapi.identity.IdentityBffApi
import nl.brisabex.android.datamodel.MpDataModel

open class TwoFactorAuthenticationWallViewModel(
    private val identityBffApi: IdentityBffApi,
    private val verifyPhonePromptSchedule: VerifyPhonePromptSchedule,
    private val analyticsTrackers: TwoFactorAuthenticationWallAnalyticsTrackers,
    private val mpDataModel: MpDataModel = MpDataModel.getInstance()
) : ViewModel() {

    sealed class TwoFAWallEvent {
        object Show2FAWall : TwoFAWallEvent()
        object PhoneVerified : TwoFAWallEvent()
        object PhoneVerificationSkipped : TwoFAWallEvent()
        object HideTwoFAWall : TwoFAWallEvent()
        object ShowProtectYourAccount : TwoFAWallEvent()
    }

    sealed class Action {
        object ShowProtectYourAccountOption : Action()
    }

    /**
     * Starts hidden, so nothing appears until a check or result replaces the value.
     */
    private val state = MutableStateFlow<ObservableValue<TwoFAWallEvent>>(
        ObservableValue.nonConsumable(TwoFAWallEvent.HideTwoFAWall)
    )
    val twoFAStateLiveData: LiveData<ObservableValue<TwoFAWallEvent>> = state.asLiveData()

    init {
        // Runs at construction, so the first observer can already get the outcome.
        checkIfPhoneNumberIsVerified()
    }

    private fun checkIfPhoneNumberIsVerified() {
        // Both conditions must hold, and the current time is passed in milliseconds. If either
        // fails, no event is sent.
        if (mpDataModel.isUserLoggedIn && verifyPhonePromptSchedule.isTimeToShow2FAWall(Calendar.getInstance().timeInMillis)) {
            viewModelScope.launch {
                // This stays false if the API call throws.
                var isPhoneNotVerified = false
                try {
                    val verifiedPhoneResponse = identityBffApi.get2FAVerifiedPhoneNumber()
                    // A null or empty recovery number counts as not verified.
                    isPhoneNotVerified = verifiedPhoneResponse.recoveryPhoneNumber.isNullOrEmpty()
                } catch (ex: Exception) {
                    // A failed lookup keeps the wall hidden
                }
                val twoFAEvent = if (isPhoneNotVerified) {
                    analyticsTrackers.track2FAWallShown()
                    TwoFAWallEvent.Show2FAWall
                } else {
                    TwoFAWallEvent.HideTwoFAWall
                }
                state.value = ObservableValue.consumable(twoFAEvent)
            }
        }
    }

    fun on2FAWallClosed(resultCode: Int) {
        // RESULT_OK (-1) maps to PhoneVerified and RESULT_CANCELED (0) to
        // PhoneVerificationSkipped. Any other code, such as RESULT_FIRST_USER (1), also maps to
        // PhoneVerified.
        val twoFAEvent = when {
            resultCode == Activity.RESULT_OK -> TwoFAWallEvent.PhoneVerified
            resultCode == Activity.RESULT_CANCELED -> TwoFAWallEvent.PhoneVerificationSkipped
            else -> TwoFAWallEvent.PhoneVerified
        }
        state.value = ObservableValue.consumable(twoFAEvent)
        // The timestamp is saved on every close, whatever the outcome.
        verifyPhonePromptSchedule.saveLastCheckedTimeStamp(Calendar.getInstance().timeInMillis)
    }

    fun onUserLogin() = checkIfPhoneNumberIsVerified()

    fun perform(action: Action) {
        when (action) {
            Action.ShowProtectYourAccountOption -> state.value =
                ObservableValue.consumable(TwoFAWallEvent.ShowProtectYourAccount)
        }
    }
}
