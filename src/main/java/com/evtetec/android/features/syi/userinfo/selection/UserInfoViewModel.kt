/*
 * Turns the sell form model into one LiveData view state for each of the six user-info widgets,
 * and sends the phone-calls switch through an optional fraud education step. Every state is built
 * the same way: a MediatorLiveData observes the model's LiveData, looks up the mapper registered
 * for its state class, publishes the mapped value and passes it through distinctUntilChanged.
 * setPhoneCallsEnabled may post true on showFraudEducation, and the result code later given to
 * onFraudEducationResult then sets the final switch value in the model.
 */
package com.evtetec.android.features.syi.userinfo.selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.Syi2Settings
import com.evtetec.android.features.syi.UiMappers
import com.evtetec.android.features.syi.di.Syi2Di
import com.evtetec.android.features.syi.util.distinctUntilChanged
import nl.brisabex.android.features.whatsappfraud.WhatsAppFraudEducationActivity

@OpenForTesting
internal open class UserInfoViewModel(
    private val syiModel: Syi2Model,
    uiMappers: UiMappers,
    private val syi2Settings: Syi2Settings,
) : ViewModel() {

    companion object {
        /**
         * Builds the view model from the Syi2Di fields; syiModel, uiMappers and settings must all
         * be set before the provider calls create, or the !! throws NullPointerException.
         */
        val FACTORY = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory ignores modelClass and the cast to T is unchecked, so this factory
                // must only be used to obtain a UserInfoViewModel.
                @Suppress("UNCHECKED_CAST")
                return UserInfoViewModel(
                    Syi2Di.syiModel!!,
                    Syi2Di.uiMappers!!,
                    Syi2Di.settings!!,
                ) as T
            }
        }
    }

    // Each model update is mapped to the widget state by the UI mapper registered for that state class
    val userNameViewState: LiveData<UserNameWidget.ViewState> =
        syiModel.asLiveData().let { source ->
            MediatorLiveData<UserNameWidget.ViewState>().also { result ->
                result.addSource(source) { newItem ->
                    @Suppress("UNCHECKED_CAST")
                    val mapper = uiMappers.mappers[UserNameWidget.ViewState::class.java] as BaseUiMapper<UserNameWidget.ViewState>?
                        ?: throw IllegalStateException("UI mapper for ${UserNameWidget.ViewState::class.java.name} not found")
                    // The mapper is looked up again on each emission, not at construction, so a
                    // missing entry only throws once the state is observed and the model emits.
                    // The cast is unchecked, so the registry must pair each state class with a
                    // mapper that returns that class.
                    result.value = mapper.map(newItem)
                }
            }
        }.distinctUntilChanged()

    /**
     * This state and the four after it repeat the userNameViewState pipeline, each keyed by its
     * own state class. Each one adds its own source on the LiveData from syiModel.asLiveData(), so
     * a single model update runs the mapper of every state that is being observed.
     */
    val postCodeViewState: LiveData<PostCodeWidget.ViewState> =
        syiModel.asLiveData().let { source ->
            MediatorLiveData<PostCodeWidget.ViewState>().also { result ->
                result.addSource(source) { newItem ->
                    @Suppress("UNCHECKED_CAST")
                    val mapper = uiMappers.mappers[PostCodeWidget.ViewState::class.java] as BaseUiMapper<PostCodeWidget.ViewState>?
                        ?: throw IllegalStateException("UI mapper for ${PostCodeWidget.ViewState::class.java.name} not found")
                    result.value = mapper.map(newItem)
                }
            }
        }.distinctUntilChanged()

    val messagesViewState: LiveData<MessagesWidget.ViewState> =
        syiModel.asLiveData().let { source ->
            MediatorLiveData<MessagesWidget.ViewState>().also { result ->
                result.addSource(source) { newItem ->
                    @Suppress("UNCHECKED_CAST")
                    val mapper = uiMappers.mappers[MessagesWidget.ViewState::class.java] as BaseUiMapper<MessagesWidget.ViewState>?
                        ?: throw IllegalStateException("UI mapper for ${MessagesWidget.ViewState::class.java.name} not found")
                    result.value = mapper.map(newItem)
                }
            }
        }.distinctUntilChanged()

    val phoneCallsViewState: LiveData<PhoneCallsWidget.ViewState> =
        syiModel.asLiveData().let { source ->
            MediatorLiveData<PhoneCallsWidget.ViewState>().also { result ->
                result.addSource(source) { newItem ->
                    @Suppress("UNCHECKED_CAST")
                    val mapper = uiMappers.mappers[PhoneCallsWidget.ViewState::class.java] as BaseUiMapper<PhoneCallsWidget.ViewState>?
                        ?: throw IllegalStateException("UI mapper for ${PhoneCallsWidget.ViewState::class.java.name} not found")
                    result.value = mapper.map(newItem)
                }
            }
        }.distinctUntilChanged()

    val websiteViewState: LiveData<WebsiteCoWidget.ViewState> =
        syiModel.asLiveData().let { source ->
            MediatorLiveData<WebsiteCoWidget.ViewState>().also { result ->
                result.addSource(source) { newItem ->
                    @Suppress("UNCHECKED_CAST")
                    val mapper = uiMappers.mappers[WebsiteCoWidget.ViewState::class.java] as BaseUiMapper<WebsiteCoWidget.ViewState>?
                        ?: throw IllegalStateException("UI mapper for ${WebsiteCoWidget.ViewState::class.java.name} not found")
                    result.value = mapper.map(newItem)
                }
            }
        }.distinctUntilChanged()

    val phoneNumberToolTipViewState: LiveData<PhoneNumberSettingToolTipWidget.ViewState> =
        syiModel.asLiveData().let { source ->
            MediatorLiveData<PhoneNumberSettingToolTipWidget.ViewState>().also { result ->
                result.addSource(source) { newItem ->
                    @Suppress("UNCHECKED_CAST")
                    val mapper = uiMappers.mappers[PhoneNumberSettingToolTipWidget.ViewState::class.java] as BaseUiMapper<PhoneNumberSettingToolTipWidget.ViewState>?
                        ?: throw IllegalStateException("UI mapper for ${PhoneNumberSettingToolTipWidget.ViewState::class.java.name} not found")
                    result.value = mapper.map(newItem)
                }
            }
        }.distinctUntilChanged()

    /**
     * Set to true when the view should open the fraud education, and to false when the switch
     * change was applied without it.
     */
    val showFraudEducation = SingleLiveEvent<Boolean>()

    /**
     * The model is given the requested value first, before either setting is checked.
     */
    fun setPhoneCallsEnabled(enabled: Boolean) {
        syiModel.setPhoneCallsEnabled(enabled)

        // The education is skipped only when both the WhatsApp onboarding is completed and
        // sYIAdPhoneNumberSetting is on. For example, completed=true and setting=false with
        // enabled=true falls to the else branch and posts true.
        if (syi2Settings.isWhatsAppOnBoardingCompleted && syi2Settings.sYIAdPhoneNumberSetting) {
            syiModel.setPhoneCallsEnabled(enabled)
            showFraudEducation.value = false
        } else {
            // If the two settings are not both on, turning calls on asks for the education and
            // leaves the final value to onFraudEducationResult. Turning calls off needs no
            // education.
            if (enabled) {
                showFraudEducation.value = true
            } else {
                syiModel.setPhoneCallsEnabled(false)
                showFraudEducation.value = false
            }
        }

    }

    /**
     * Only 1003 (RESULT_CODE_SHOW_PHONE_NUMBER_ENABLED) turns phone calls on. 1001
     * (RESULT_CODE_ONBOARDING_CANCELLED_WHATSAPP_FRAUD), 1002
     * (RESULT_CODE_ONBOARDING_CANCELLED_PHONE_NUMBER_CONSENT_PENDING) and 1004
     * (RESULT_CODE_SHOW_PHONE_NUMBER_DISABLED) turn them off, and any other code leaves the
     * setting unchanged.
     */
    fun onFraudEducationResult(resultCode: Int) {
        when (resultCode) {
            WhatsAppFraudEducationActivity.RESULT_CODE_ONBOARDING_CANCELLED_WHATSAPP_FRAUD -> {
                syiModel.setPhoneCallsEnabled(false)
            }
            WhatsAppFraudEducationActivity.RESULT_CODE_ONBOARDING_CANCELLED_PHONE_NUMBER_CONSENT_PENDING -> {
                syiModel.setPhoneCallsEnabled(false)
            }
            WhatsAppFraudEducationActivity.RESULT_CODE_SHOW_PHONE_NUMBER_ENABLED -> {
                syiModel.setPhoneCallsEnabled(true)
            }
            WhatsAppFraudEducationActivity.RESULT_CODE_SHOW_PHONE_NUMBER_DISABLED -> {
                syiModel.setPhoneCallsEnabled(false)
            }
        }
    }
}
