package com.evtetec.android.feature.admoderation.tipping

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.feature.admoderation.api.AdTippingApi
import com.evtetec.android.feature.admoderation.api.models.AdTip
import com.evtetec.android.feature.admoderation.api.models.TipOption
import com.evtetec.android.feature.admoderation.tipping.screens.Navigation
import com.evtetec.android.feature.admoderation.tipping.screens.TipSubmissionState
import com.evtetec.android.feature.admoderation.tipping.screens.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The report-an-ad flow for [adUrn]: first asks whether the user already reported the ad, then
 * offers the reasons (and a reason's sub reasons), a summary to confirm, and sends the report. A
 * logged-in user reports under the account's name and e-mail; a guest after the e-mail check.
 */
internal class ReportAdViewModel(
    private val adUrn: String,
    private val adTippingApi: AdTippingApi,
    hzUserSettings: HzUserSettings,
) : ViewModel() {

    private val _uiState = MutableStateFlow(
        if (hzUserSettings.isUserLoggedIn()) {
            UiState(isContactSet = true, fullName = hzUserSettings.getCurrentUserName(), email = hzUserSettings.getCurrentUserEmail())
        } else {
            UiState()
        },
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private var topLevelOptions: List<TipOption> = emptyList()
    private var oneTimeToken: String? = null

    init {
        checkAlreadyTippedAndLoadOptions()
    }

    private fun checkAlreadyTippedAndLoadOptions() {
        _uiState.update { it.copy(navigation = Navigation.VerifyTipStatus, isBusy = true) }
        viewModelScope.launch {
            val tipped = runCatching { adTippingApi.isAdAlreadyTipped(adUrn) }.getOrNull()
                ?.takeIf { it.isSuccessful }?.body() == true
            if (tipped) {
                _uiState.update { it.copy(isBusy = false, isAlreadyTipped = true) }
                return@launch
            }
            val result = runCatching { adTippingApi.fetchTippingOptionsForAdId(adUrn) }
            val options = result.getOrNull()?.takeIf { it.isSuccessful }?.body()?.options
            topLevelOptions = options.orEmpty()
            val loadFailure = if (options == null) {
                TipSubmissionState.Failure(
                    result.getOrNull()?.errorBody()?.string() ?: result.exceptionOrNull()?.message.orEmpty(),
                )
            } else {
                null
            }
            _uiState.update {
                it.copy(
                    navigation = Navigation.TipReasons,
                    isBusy = false,
                    availableTippingOptions = topLevelOptions,
                    tipSubmissionState = loadFailure ?: it.tipSubmissionState,
                )
            }
        }
    }

    fun onTipDescriptionChanged(description: String) {
        _uiState.update { it.copy(tipDescription = description.take(UiState.MAX_USER_DESCRIPTION_CHARS)) }
    }

    /** A reason with sub reasons opens them; any other reason becomes the chosen one. */
    fun onTipReasonSelectionChange(option: TipOption) {
        val subReasons = option.subReasons
        if (!subReasons.isNullOrEmpty()) {
            _uiState.update {
                it.copy(
                    navigation = Navigation.TipSubReasons,
                    parentTipOption = option,
                    availableTippingOptions = subReasons,
                    selectedTipOption = null,
                    isTipDescriptionRequired = false,
                    isBackEnabled = true,
                )
            }
        } else {
            _uiState.update { it.copy(selectedTipOption = option, isTipDescriptionRequired = option.showFreeText) }
        }
    }

    /** Continues with the chosen reason to the summary. */
    fun onTipReasonSelected() {
        if (_uiState.value.selectedTipOption == null) return
        _uiState.update { it.copy(navigation = Navigation.TipDetailsConfirmation, isBackEnabled = true) }
    }

    /** The user (after logging in or the guest e-mail check) is known: the flow goes on to the summary. */
    fun onContactDetailsVerified(fullName: String?, email: String?, token: String? = null) {
        oneTimeToken = token
        _uiState.update { it.copy(isContactSet = true, fullName = fullName, email = email) }
        onTipReasonSelected()
    }

    /** Sends the report; on success the flow ends on the thank-you screen. */
    fun onTipSubmitted() {
        val state = _uiState.value
        val option = state.selectedTipOption ?: return
        if (state.isBusy) return
        _uiState.update { it.copy(isBusy = true, tipSubmissionState = null) }
        viewModelScope.launch {
            val tip = AdTip(
                adId = adUrn,
                categoryId = option.categoryId,
                description = state.tipDescription,
                name = state.fullName,
                email = state.email,
                token = oneTimeToken,
            )
            val result = runCatching { adTippingApi.flagAd(tip) }
            val response = result.getOrNull()
            if (response != null && response.isSuccessful) {
                _uiState.update {
                    it.copy(isBusy = false, navigation = Navigation.TipSubmitted, tipSubmissionState = TipSubmissionState.Success)
                }
            } else {
                val message = response?.errorBody()?.string() ?: result.exceptionOrNull()?.message.orEmpty()
                _uiState.update { it.copy(isBusy = false, tipSubmissionState = TipSubmissionState.Failure(message)) }
            }
        }
    }

    /**
     * One step back: from the summary to the reasons it came from, from sub reasons to the reasons.
     * True when there is no step left and the screen should close.
     */
    fun onBackPress(): Boolean {
        val state = _uiState.value
        when (state.navigation) {
            Navigation.TipDetailsConfirmation -> _uiState.update {
                val fromSubReasons = it.parentTipOption != null
                it.copy(
                    navigation = if (fromSubReasons) Navigation.TipSubReasons else Navigation.TipReasons,
                    isBackEnabled = fromSubReasons,
                )
            }
            Navigation.TipSubReasons -> _uiState.update {
                it.copy(
                    navigation = Navigation.TipReasons,
                    availableTippingOptions = topLevelOptions,
                    parentTipOption = null,
                    selectedTipOption = null,
                    isTipDescriptionRequired = false,
                    isBackEnabled = false,
                )
            }
            else -> return true
        }
        return false
    }
}
