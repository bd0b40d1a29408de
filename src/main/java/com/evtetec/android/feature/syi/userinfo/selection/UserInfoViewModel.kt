/*
 * Turns one model stream into six widget view states and handles the phone-calls toggle with its
 * fraud-education step. Each state applies the mapper registered for its view-state class to every
 * model update. Toggling phone calls writes to the model at once and may raise a fraud-education
 * event, and the result of that flow, passed to onFraudEducationResult, writes the final value.
 * FACTORY builds instances from Syi2Di.
 */
package com.evtetec.android.feature.syi.userinfo.selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.feature.syi.Syi2Data
import com.evtetec.android.feature.syi.Syi2Model
import unnamed.SyiSettings
import com.evtetec.android.feature.syi.UiMapper
import com.evtetec.android.feature.syi.UiMappers
import com.evtetec.android.feature.syi.di.Syi2Di
import unnamed.ViewEventStream
import com.evtetec.android.feature.syi.util.distinctUntilChanged

open class UserInfoViewModel(
    private val syiModel: Syi2Model,
    uiMappers: UiMappers,
    private val syi2Settings: SyiSettings,
) : ViewModel() {

    open val userNameViewState: LiveData<UserNameWidget.ViewState>
    open val postCodeViewState: LiveData<PostCodeWidget.ViewState>
    open val messagesViewState: LiveData<MessagesWidget.ViewState>
    open val phoneCallsViewState: LiveData<PhoneCallsWidget.ViewState>
    open val websiteViewState: LiveData<WebsiteCoWidget.ViewState>
    open val phoneNumberToolTipViewState: LiveData<PhoneNumberSettingToolTipWidget.ViewState>
    open val showFraudEducation = ViewEventStream<Boolean>()

    /**
     * Each property subscribes to its own asLiveData() source, so every widget state maps the same
     * model update independently with the mapper for its class.
     */
    init {
        userNameViewState = syiModel.asLiveData()
            .convertToViewState(uiMappers, UserNameWidget.ViewState::class.java)
        postCodeViewState = syiModel.asLiveData()
            .convertToViewState(uiMappers, PostCodeWidget.ViewState::class.java)
        messagesViewState = syiModel.asLiveData()
            .convertToViewState(uiMappers, MessagesWidget.ViewState::class.java)
        phoneCallsViewState = syiModel.asLiveData()
            .convertToViewState(uiMappers, PhoneCallsWidget.ViewState::class.java)
        websiteViewState = syiModel.asLiveData()
            .convertToViewState(uiMappers, WebsiteCoWidget.ViewState::class.java)
        phoneNumberToolTipViewState = syiModel.asLiveData()
            .convertToViewState(uiMappers, PhoneNumberSettingToolTipWidget.ViewState::class.java)
    }

    /**
     * Result code 1003 turns phone calls on; 1001, 1002 and 1004 turn them off; any other code
     * leaves the model unchanged.
     */
    open fun onFraudEducationResult(resultCode: Int) =
        when (resultCode) {
            1001 -> {
                syiModel.setPhoneCallsEnabled(false)
            }

            1002 -> {
                syiModel.setPhoneCallsEnabled(false)
            }

            1003 -> {
                syiModel.setPhoneCallsEnabled(true)
            }

            1004 -> {
                syiModel.setPhoneCallsEnabled(false)
            }

            else -> {
                // Do nothing
            }
        }

    /**
     * The model always receives the requested value first. When both settings checks pass, no
     * education is shown. Otherwise, enabling emits true on showFraudEducation and disabling emits
     * false, leaving the final value to onFraudEducationResult.
     */
    open fun setPhoneCallsEnabled(enabled: Boolean) {
        syiModel.setPhoneCallsEnabled(enabled)
        if (syi2Settings.isWhatsAppOnBoardingCompleted() && syi2Settings.getSYIAdPhoneNumberSetting()) {
            syiModel.setPhoneCallsEnabled(enabled)
            showFraudEducation.value = false
        } else {
            if (enabled) {
                showFraudEducation.value = true
            } else {
                syiModel.setPhoneCallsEnabled(false)
                showFraudEducation.value = false
            }
        }
    }

    companion object {
        /**
         * The factory ignores modelClass and always builds a UserInfoViewModel. Syi2Di must hold
         * the model, mappers and settings before create runs, or the non-null assertions throw.
         */
        val FACTORY = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                UserInfoViewModel(
                    syiModel = Syi2Di.syiModel!!,
                    uiMappers = Syi2Di.uiMappers!!,
                    syi2Settings = Syi2Di.settings!!,
                ) as T
        }
    }
}

// Maps every model update to the view state of the given class and only emits changed states.
private fun <T : Any> LiveData<Syi2Data>.convertToViewState(
    uiMappers: UiMappers,
    viewStateClass: Class<T>,
): LiveData<T> {
    val result = MediatorLiveData<T>()
    // The mapper is looked up on each emission, so a missing mapper throws only when the first
    // model update arrives, not when the state is built.
    result.addSource(this) { data ->
        @Suppress("UNCHECKED_CAST")
        val mapper = uiMappers.mappers[viewStateClass] as UiMapper<T>?
            ?: throw IllegalStateException("UI mapper for ${viewStateClass.name} not found")
        result.value = mapper.map(data)
    }
    return result.distinctUntilChanged()
}
