/*
 * A view model for picking a shipping service: the screen sends ShippingSelectionAction values to
 * perform, which routes each one to a private handler. One MutableStateFlow of
 * ShippingSelectorState holds the ad, buyer, loaded services, current selection, loading flag and
 * whether flow start was tracked, and shippingServices and loading are derived from it. One-shot
 * results such as errors, price info, the selection and Brenger prices go out through separate
 * ViewEventStream fields. Most handlers read adId and buyer, which only initialize fills in, so
 * they see ShippingSelectorState defaults until Initialize has run.
 */
package com.evtetec.android.feature.shipping.selection.multi

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.feature.shipping.ShippingRepo
import com.evtetec.android.feature.shipping.config.ShippingExperimentFlags
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import unnamed.BrengerCalculatorApi
import unnamed.BrengerPriceRequest
import unnamed.ExplanationTracker
import unnamed.FirstTimeDiscountBannerUseCase
import unnamed.PriceInfoSettings
import unnamed.ShippingSelectorState
import unnamed.ShippingSelectorTracker
import unnamed.ShippingServiceUtils
import unnamed.ViewEventStream

class ShippingServiceSelectorViewModel(
    private val shippingRepo: ShippingRepo,
    private val brengerCalculatorApi: BrengerCalculatorApi,
    private val shippingServiceListUiMapper: ShippingServiceListUiMapper,
    private val shippingSelectorTracker: ShippingSelectorTracker,
    private val explanationTracker: ExplanationTracker,
    private val priceInfoSettings: PriceInfoSettings,
    private val firstTimeDiscountBannerUseCase: FirstTimeDiscountBannerUseCase,
    private val moduleConfig: ShippingExperimentFlags,
) : ViewModel() {

    /**
     * Every write replaces the value with a copy of the current one, so fields that are not named
     * in copy keep their earlier values.
     */
    private val state = MutableStateFlow(ShippingSelectorState())

    // Outputs
    val shippingServices: LiveData<List<ShippingListItem>> = state
        .map { shippingServiceListUiMapper(it) }
        .distinctUntilChanged()
        .asLiveData(EmptyCoroutineContext)

    /**
     * distinctUntilChanged drops state changes that leave isLoading as it was, so setting
     * shippingFlowTracked alone does not re-emit.
     */
    val loading: LiveData<Boolean> = state
        .map { it.isLoading }
        .distinctUntilChanged()
        .asLiveData(EmptyCoroutineContext)

    private val _error = ViewEventStream<Unit>()
    val error: LiveData<Unit> = _error

    private val _showExplanation = ViewEventStream<Boolean>()
    val showExplanation: LiveData<Boolean> = _showExplanation

    private val _openLargeItemInfo = ViewEventStream<Boolean>()
    val openLargeItemInfo: ViewEventStream<Boolean> = _openLargeItemInfo

    private val _showFirstTimeDiscountBanner = ViewEventStream<Boolean>()
    val showFirstTimeDiscountBanner: ViewEventStream<Boolean> = _showFirstTimeDiscountBanner

    private val _showPriceInfo = ViewEventStream<Boolean>()
    val showPriceInfo: ViewEventStream<Boolean> = _showPriceInfo

    private val _selectedService = ViewEventStream<ShippingService>()
    val selectedService: ViewEventStream<ShippingService> = _selectedService

    private val _brengerData = ViewEventStream<Pair<String, CharSequence>>()
    val brengerData: LiveData<Pair<String, CharSequence>> = _brengerData

    private val _brengerError = ViewEventStream<Unit>()
    val brengerError: ViewEventStream<Unit> = _brengerError

    /**
     * Confirm shows the explanation, Retry re-applies the stored selection, Dismiss only tracks
     * acceptance and Cancel opens the large-item info.
     */
    fun perform(action: ShippingSelectionAction) {
        when (action) {
            is ShippingSelectionAction.Initialize -> initialize(action)
            is ShippingSelectionAction.ChooseShippingService -> chooseShippingService(action.shippingService)
            is ShippingSelectionAction.OnAddressReceived -> updateBrengerPrice(action.postcode)
            ShippingSelectionAction.Confirm -> showExplanation()
            ShippingSelectionAction.Retry -> declineShippingChange()
            ShippingSelectionAction.Dismiss -> trackShippingChangeAccepted()
            ShippingSelectionAction.Cancel -> openLargeItemsInfo()
        }
    }

    fun isLargeItemsStep3Enabled() = moduleConfig.isLargeItemsStep3Enabled()

    /**
     * The selection is stored first because the tracking calls below read it back from state.
     */
    private fun chooseShippingService(selectedService: ShippingService) {
        state.value = state.value.copy(selectedService = selectedService)
        shippingSelectorTracker.setShipping(selectedService)
        // For a DIY service with price info still to show, the screen gets showPriceInfo instead
        // of selectedService, so the choice is not delivered yet. Retry later runs this method
        // again with the stored service, and whether it then emits depends on what
        // priceInfoSettings.shouldShow() returns.
        if (ShippingServiceUtils.isDiy(selectedService) && priceInfoSettings.shouldShow()) {
            priceInfoSettings.onPricesShown()
            _showPriceInfo.value = true
            shippingSelectorTracker.trackShippingPriceAwarenessShown(
                ShippingServiceUtils.getTrackingLabel(selectedService),
                state.value.buyer
            )
        } else {
            _selectedService.value = selectedService
            // Reaching here with a DIY service means price info was not shown this time, which is
            // recorded.
            if (ShippingServiceUtils.isDiy(selectedService)) {
                priceInfoSettings.onPricesNotShown()
            }
            // The pickup check comes first, so a service that matches both pickup and DIY is
            // tracked as pickup only.
            if (ShippingServiceUtils.isPickup(selectedService)) {
                trackPickUp()
            } else if (ShippingServiceUtils.isDiy(selectedService)) {
                trackDiy()
            } else {
                trackShippingService(selectedService)
            }
        }
    }

    /**
     * The shippingFlowTracked flag limits this event to once per view model, even if Initialize is
     * performed again.
     */
    private fun trackShippingFlowStart(typeSubmitted: String?) {
        if (state.value.shippingFlowTracked) return
        shippingSelectorTracker.trackShippingFlowStart(state.value.adId, state.value.buyer, typeSubmitted)
        state.value = state.value.copy(shippingFlowTracked = true)
    }

    private fun trackShippingService(selectedService: ShippingService?) {
        shippingSelectorTracker.trackShippingServiceSelected(selectedService, state.value.adId, state.value.buyer)
    }

    /**
     * Not routed through perform; the screen calls it directly.
     */
    fun onFistTimeDiscountBannerClosed(conversationId: String) {
        firstTimeDiscountBannerUseCase.setFirstTimeDiscountBannerClosed(conversationId)
    }

    private fun showExplanation() {
        explanationTracker.trackExplanationStart(state.value.buyer)
        // The payload of the event is the buyer flag taken from state.
        _showExplanation.value = state.value.buyer
    }

    // Tracks that the shipping change was declined and re-applies the currently selected service.
    private fun declineShippingChange() {
        shippingSelectorTracker.trackShippingChangeDeclined(
            ShippingServiceUtils.getTrackingLabel(state.value.selectedService),
            state.value.buyer,
        )
        retrieveShippingValue()
    }

    private fun initialize(action: ShippingSelectionAction.Initialize) {
        viewModelScope.launch {
            // isLoading is set before the network call so the loading LiveData shows progress
            // while the request runs.
            state.value = state.value.copy(
                buyer = action.buyer,
                adId = action.adId,
                conversationId = action.conversationId,
                hideDiyOptions = action.hideDiyOptions,
                isLoading = true,
            )

            val buyerId = firstTimeDiscountBannerUseCase.getBuyerId()
            // Cancellation is rethrown so the coroutine still stops with viewModelScope. Any other
            // failure becomes a null response and follows the same path as a missing body.
            val response = try {
                shippingRepo.getShippingServicesForAd(action.adId, buyerId)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                null
            }
            val shippingServiceResponse = response?.body()

            val outputType = shippingServiceResponse?.outputType
            val services = shippingServiceResponse?.preferredServices
            val showShippingPromotionBanner = shippingServiceResponse?.showShippingPromotionBanner ?: false

            // Set up data for the first time discount banner
            if (showShippingPromotionBanner) {
                // The banner is only considered when the response asks for it. A failed request
                // falls back to false and skips it.
                setUpFistTimeDiscountBanner(action.conversationId)
            }

            // A null or empty list emits an error and leaves any earlier shippingServices in state
            // unchanged.
            if (!services.isNullOrEmpty()) {
                state.value = state.value.copy(shippingServices = services)
            } else {
                _error.value = Unit
            }

            // Flow start is tracked whether loading succeeded or not, with a null outputType if
            // there was no body.
            trackShippingFlowStart(outputType)
            // Loading is cleared last, after services, error and tracking are done.
            state.value = state.value.copy(isLoading = false)
        }
    }

    private fun openLargeItemsInfo() {
        _openLargeItemInfo.value = true
    }

    // Tracks that the user accepted the shipping change.
    private fun trackShippingChangeAccepted() {
        shippingSelectorTracker.trackShippingChangeAccepted(
            ShippingServiceUtils.getTrackingLabel(state.value.selectedService),
            state.value.buyer,
        )
    }

    private fun updateBrengerPrice(postcode: String) {
        viewModelScope.launch {
            val response = try {
                // A thrown exception, an unsuccessful response and a missing body all end in
                // brengerError. Only a body that is present is mapped, together with the buyer
                // flag.
                brengerCalculatorApi.getBrengerPrice(state.value.adId, BrengerPriceRequest(postcode))
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                _brengerError.value = Unit
                return@launch
            }
            if (response.isSuccessful && response.body() != null) {
                response.body()?.let { _brengerData.value = shippingServiceListUiMapper.mapBrengerPriceResponse(state.value.buyer, it) }
            } else {
                _brengerError.value = Unit
            }
        }
    }

    private fun retrieveShippingValue() {
        // Does nothing when no service has been selected yet.
        state.value.selectedService?.let { chooseShippingService(it) }
    }

    private fun setUpFistTimeDiscountBanner(conversationId: String) {
        // False is emitted explicitly rather than skipped, so an observer always gets an answer
        // after a promotion-enabled response.
        if (firstTimeDiscountBannerUseCase.shouldShowFirstTimeDiscountBanner(conversationId)) {
            _showFirstTimeDiscountBanner.value = true
            shippingSelectorTracker.trackFirstTimeDiscountBannerShown()
        } else {
            _showFirstTimeDiscountBanner.value = false
        }
    }

    private fun trackPickUp() {
        shippingSelectorTracker.trackPickupSelected(state.value.adId, state.value.buyer)
    }

    private fun trackDiy() {
        // The third argument is always false on this path.
        shippingSelectorTracker.trackDiyShippingSelected(state.value.adId, state.value.buyer, false)
    }
}
