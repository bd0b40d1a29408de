package com.evtetec.android.feature.syi

import androidx.lifecycle.q
import com.evtetec.android.feature.syi.shipping.selection.ShippingCostWidget

/**
 * Maps each [Syi2Data] to its [ShippingCostWidget.ShippingCostViewState] UI state and publishes it on [result].
 */
class Syi2ViewModelMap27(
    private val result: q<UiState>,
    private val uiMappers: UiMappers
) : (Syi2Data) -> Unit by {

    /**
     * A missing key and a null entry both yield null here and fall into the throw, so a mapper is
     * mandatory.
     */
    val mapper = uiMappers.mappers[ShippingCostWidget.ShippingCostViewState::class.java] as UiMapper<Syi2Data, UiState>?
        ?: throw IllegalStateException("UI mapper for ${ShippingCostWidget.ShippingCostViewState::class.java.name} not found")
    result.value = mapper.map(it)

}
