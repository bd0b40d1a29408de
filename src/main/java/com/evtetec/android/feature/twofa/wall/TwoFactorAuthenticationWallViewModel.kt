/*
 * Decides whether to show the phone-number wall and publishes each decision as an Event in a
 * StateFlow, exposed to the fragment as LiveData. The check runs at construction and again on
 * login. It only calls the API when a user is logged in and the schedule says it is time. Closing
 * the wall records a timestamp in the schedule and emits Cancelled or Verified, and skipping emits
 * ProtectAccount.
 */
package com.evtetec.android.feature.twofa.wall

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.evtetec.android.core.base.settings.HzUserSettings
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

open class TwoFactorAuthenticationWallViewModel(
    private val twoFactorAuthApi: TwoFactorAuthApi,
    private val verifyPhonePromptSchedule: VerifyPhonePromptSchedule,
    private val analyticsTrackers: AnalyticsTrackers,
    private val hzUserSettings: HzUserSettings,
) : ViewModel() {

    sealed class State {
        object None : State()
        object Cancelled : State()
        object Verified : State()
        object Show2FA : State()
        object ProtectAccount : State()
    }

    sealed class Action {
        object SkipClicked : Action()
    }

    private val state: MutableStateFlow<Event<State>> =
        MutableStateFlow(Event.nonConsumable(State.None))
    open val twoFAStateLiveData: LiveData<Event<State>> = state.asLiveData()

    init {
        checkIfPhoneNumberIsVerified()
    }

    // Shows the 2FA wall when the logged-in user has no recovery phone number
    private fun checkIfPhoneNumberIsVerified() {
        if (hzUserSettings.isUserLoggedIn() && verifyPhonePromptSchedule.isTimeToShow2FAWall(Calendar.getInstance().timeInMillis)) {
            viewModelScope.launch {
                val has2FANoVerifiedNumber = try {
                    // A null recovery number or an empty string both count as having no verified
                    // number, so either case leads to Show2FA.
                    twoFactorAuthApi.get2FAVerifiedPhoneNumber().recoveryPhoneNumber?.isEmpty() ?: true
                } catch (e: Exception) {
                    // A failed request is treated as already verified, so the wall stays hidden
                    // and the state becomes None.
                    false
                }

                val nextState = if (has2FANoVerifiedNumber) {
                    analyticsTrackers.track2FAWallShown()
                    State.Show2FA
                } else {
                    State.None
                }

                state.value = Event.consumable(nextState)
            }
        }
    }

    open fun on2FAWallClosed(resultCode: Int) {
        // Any result other than RESULT_CANCELED, for example RESULT_OK, is treated as Verified.
        if (resultCode == Activity.RESULT_CANCELED) state.value =
            Event.consumable(State.Cancelled)
        else state.value = Event.consumable(State.Verified)

        // The timestamp is saved for both outcomes, so the schedule's next isTimeToShow2FAWall
        // check can measure from this close.
        verifyPhonePromptSchedule.saveLastCheckedTimeStamp(Calendar.getInstance().timeInMillis)
    }

    open fun onUserLogin() {
        checkIfPhoneNumberIsVerified()
    }

    open fun perform(action: Action) {
        when (action) {
            Action.SkipClicked -> {
                state.value = Event.consumable(State.ProtectAccount)
            }
        }
    }
}
