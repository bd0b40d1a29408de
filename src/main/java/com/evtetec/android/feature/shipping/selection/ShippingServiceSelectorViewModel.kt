/*
 * Holds the shipping-service selection screen's state in one MutableStateFlow and exposes four
 * slices of it as LiveData through the projecting flows, each deduplicated so observers see only
 * changes. Callers drive it through perform. Initialize stores buyer and ad id, then loads
 * services from the repo. Each choose action sends a tracking event before changing the selected
 * service. Every write goes through updateState, which copies the current state and replaces only
 * the fields passed in.
 */
package com.evtetec.android.feature.shipping.selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import com.evtetec.android.feature.shipping.ShippingRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

internal class ShippingServiceSelectorViewModel(
    private val shippingRepo: ShippingRepo,
    private val tracker: ShippingServiceSelectorTracker,
) : ViewModel() {

    /**
     * Single source of truth; StateFlow also drops an assignment equal to the current value.
     */
    private val state = MutableStateFlow(ViewState())

    /**
     * asLiveData collects the state only while the LiveData has active observers.
     */
    val shippingServices = ShippingServicesFlow(state)
        .distinctUntilChanged()
        .asLiveData(EmptyCoroutineContext)

    val selectedTab = SelectedTabFlow(state)
        .distinctUntilChanged()
        .asLiveData(EmptyCoroutineContext)

    val selectedService = SelectedServiceFlow(state)
        .distinctUntilChanged()
        .asLiveData(EmptyCoroutineContext)

    val loading = LoadingFlow(state)
        .distinctUntilChanged()
        .asLiveData(EmptyCoroutineContext)

    /**
     * Set to Unit when a fetch yields no services, so the screen can react to the failure.
     */
    private val _error = SingleLiveEvent<Unit>()
    val error: LiveData<Unit> = _error

    private fun fetchServices() {
        viewModelScope.launch {
            updateState(loading = true)
            // A null body or a null preferredServices list is treated the same as an empty list.
            val shippingServices = shippingRepo.getShippingServices().body()?.preferredServices
            if (shippingServices.isNullOrEmpty()) {
                _error.value = Unit
            } else {
                updateState(shippingServices = shippingServices)
            }
            // Runs after both branches so the loading flag clears on the error path too.
            updateState(loading = false)
        }
    }

    private fun trackShippingFlowStart(adId: String?) {
        // This guard makes repeated TrackShippingFlowStart actions send the start event once per
        // view model.
        if (state.value.shippingFlowTracked) return
        tracker.trackShippingFlowStart(adId, state.value.buyer)
        updateState(shippingFlowTracked = true)
    }

    /**
     * Each default reads state.value at call time, so a call such as updateState(loading = true)
     * changes loading and keeps every other field.
     */
    private fun updateState(
        shippingServices: List<ShippingService> = state.value.shippingServices,
        selectedService: ShippingService? = state.value.selectedService,
        selectedTab: ShippingTab = state.value.selectedTab,
        loading: Boolean = state.value.loading,
        shippingFlowTracked: Boolean = state.value.shippingFlowTracked,
        buyer: Boolean = state.value.buyer,
        adId: String = state.value.adId,
    ) {
        state.value = state.value.copy(
            shippingServices = shippingServices,
            selectedService = selectedService,
            selectedTab = selectedTab,
            loading = loading,
            shippingFlowTracked = shippingFlowTracked,
            buyer = buyer,
            adId = adId,
        )
    }

    fun perform(action: Action) {
        when (action) {
            is Action.Initialize -> {
                // Stored before the fetch so later tracking calls read this buyer and ad id.
                updateState(buyer = action.buyer, adId = action.adId)
                fetchServices()
            }

            is Action.SelectTab -> updateState(selectedTab = action.tab)
            is Action.ChooseShippingService -> {
                // Tracking reads adId and buyer from state, so before Initialize it sends whatever
                // ViewState holds by default.
                tracker.trackShippingServiceSelected(
                    shippingService = action.shippingService,
                    adId = state.value.adId,
                    buyer = state.value.buyer,
                )
                updateState(selectedService = action.shippingService)
            }
            Action.ChooseDiyShipping -> {
                tracker.trackDiyShippingSelected(state.value.adId, state.value.buyer)
                // DIY and pickup come from ShippingService factories, not from the fetched list,
                // so selectedService remains the only selection field.
                updateState(selectedService = ShippingService.diy())
            }
            Action.ChoosePickup -> {
                tracker.trackPickupSelected(state.value.adId, state.value.buyer)
                updateState(selectedService = ShippingService.pickup())
            }
            Action.TrackShippingFlowStart -> trackShippingFlowStart(state.value.adId)
        }
    }
}
