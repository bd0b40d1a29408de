/*
 * Turns the server's shipping services into the rows of the shipping-info modal, loading them on
 * request. The screen sends Action.Load, and perform decides whether a fetch is needed. load then
 * resets uiState, asks the shipping service and replaces the state with either an error message or
 * the rows that pageItems builds. Because uiState is Compose state, each assignment redraws the
 * modal.
 */
package com.evtetec.android.feature.vip.feature.shippingmodal.presentation

import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.shipping.DeliveryMethod
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.feature.shipping.api.ShippingApiService
import kotlinx.coroutines.launch
import nl.brisabex.android.utils.PriceUtils
import unnamed.R
import unnamed.ResourceIds

/**
 * The shipping-info modal of the ad screen: the carriers' services the server offers, grouped by
 * the way they deliver (at a pick-up point or at home), each with its carrier, size and price.
 */
class VipShippingInfoModalViewModel(
    private val shippingInfoStore: ShippingApiService,
    private val stringProvider: StringProvider,
) : ViewModel() {

    /**
     * load only ever sets three shapes: the default (loading, no rows), failed (not loading, error
     * id set) or loaded (not loading, rows set).
     */
    data class UiState(
        val loading: Boolean = true,
        val pageItems: List<SellerProfileEditState> = emptyList(),
        @StringRes val errorMessageResId: Int? = null,
    ) {
        fun isLoading() = loading

        /**
         * Failure is known only by the error id. An empty service list still loads, with the intro
         * prompt as its only row.
         */
        fun isFailed() = errorMessageResId != null
    }

    sealed interface Action {
        data class Load(val isActivityRestarted: Boolean) : Action
    }

    var uiState: UiState by mutableStateOf(UiState())
        private set

    fun perform(action: Action) {
        when (action) {
            // A screen recreated after a configuration change keeps the services already loaded.
            is Action.Load -> if (!action.isActivityRestarted || uiState.pageItems.isEmpty()) load()
        }
    }

    private fun load() = viewModelScope.launch {
        // Resetting first brings back the spinner and drops an earlier error or earlier rows while
        // the request runs.
        uiState = UiState()
        val services = try {
            // A non-2xx response, a null body or null preferredServices all become null here, like
            // a thrown exception, and so end in the error state.
            shippingInfoStore.getShippingServices().takeIf { it.isSuccessful }?.body()?.preferredServices
        } catch (e: Exception) {
            null
        }
        uiState = if (services == null) {
            UiState(loading = false, errorMessageResId = R.string.errorTryAgainLater)
        } else {
            UiState(loading = false, pageItems = pageItems(services))
        }
    }

    /**
     * The rows come in a fixed order: the intro, then the pick-up group, then the home-delivery
     * group, each headed by its title, with a divider only between two groups. For example,
     * [pick-up A, home B] gives InstallPrompt, pick-up title, StartFlow A, Later, home title,
     * StartFlow B. With home services only, no divider appears.
     */
    private fun pageItems(services: List<ShippingService>): List<SellerProfileEditState> {
        val items = mutableListOf<SellerProfileEditState>(
            SellerProfileEditState.InstallPrompt(
                listOf(
                    stringProvider.getTranslatedString(R.string.shippingInfoSheetSubtitle0),
                    stringProvider.getTranslatedString(R.string.shippingInfoSheetSubtitle1),
                ),
            ),
        )
        // Each group keeps the server's order, and any method other than PICK_UP counts as home
        // delivery.
        val (pickUp, delivery) = services.partition { it.deliveryMethod == DeliveryMethod.PICK_UP }
        listOf(R.string.shippingInfoSheetPickup to pickUp, R.string.shippingInfoSheetHomeDelivery to delivery)
            .filter { it.second.isNotEmpty() }
            .forEachIndexed { index, (title, group) ->
                if (index > 0) items.add(SellerProfileEditState.Later)
                items.add(SellerProfileEditState.ShippingTypeItem(stringProvider.getTranslatedString(title), false))
                // cost and originalCost are cents, passed as Long to PriceUtils. Carriers other
                // than postnl and dhl get no icon.
                group.forEach { service ->
                    items.add(
                        SellerProfileEditState.StartFlow(
                            carrierIcon = when (service.carrierId) {
                                "postnl" -> ResourceIds.drawable.logo_postnl_small
                                "dhl" -> ResourceIds.drawable.dhl_logo
                                else -> null
                            },
                            title = service.label,
                            subTitle = service.description,
                            price = PriceUtils.centsToEuroString(service.cost.toLong()),
                            strikethroughPrice = service.discountDetails?.let { PriceUtils.centsToEuroString(it.originalCost.toLong()) },
                        ),
                    )
                }
            }
        return items
    }
}
