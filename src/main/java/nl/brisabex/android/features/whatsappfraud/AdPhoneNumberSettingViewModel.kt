package nl.brisabex.android.features.whatsappfraud

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.evtetec.android.base.OpenForTesting
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * this viewmodel takes care of persisting the phone number setting too default state views, which are the Android views off course Activities fragments etc
 */
@OpenForTesting
open class AdPhoneNumberSettingViewModel(
    private val settings: AdPhoneNumberConsentSettings,
    private val analyticsTracker: WhatsAppFraudAnalyticsTracker,
) : ViewModel() {

    /**
     * Starts at Init. LiveData replays the latest value to a new observer, so a recreated view
     * gets the last ContentChanged or Exit again.
     */
    private val state: MutableStateFlow<State> = MutableStateFlow(State.Init)

    /**
     * live data that publishes the live date back to the views
     */
    val phoneSettingChange : LiveData<State> = state.asLiveData()

    init {
        // Runs once per view model instance, so a configuration change does not send the event
        // again.
        analyticsTracker.dispatchEducateOptInFlowContinue()
    }

    /**
     * persists the setting for the phone number
     */
    private fun enablePhoneNumberSettingWithAds(enable: Boolean) = settings.setSYIAdPhoneNumberSetting(enable)

    fun perform(action: Action) {
        when (action) {
            is Action.PhoneNumberSettingChanged -> {
                // Analytics and persistence come before the state change, because the view
                // finishes the activity as soon as ContentChanged arrives.
                if (action.enable) analyticsTracker.dispatchEducateOptInFlowShowPhone()
                else analyticsTracker.dispatchEducateOptInFlowNoPhone()
                enablePhoneNumberSettingWithAds(action.enable)
                state.value = State.ContentChanged(action.enable)
            }
            is Action.BackPress -> state.value = State.Exit
        }
    }
}
