package com.evtetec.android.feature.syi

import androidx.lifecycle.q
import com.evtetec.android.feature.syi.shipping.tabs.ShippingStateTabViewState

/**
 * Maps each [Syi2Data] to its [ShippingStateTabViewState] UI state and publishes it on [result].
 */
class Syi2ViewModelMap26(
    private val result: q<UiState>,
    private val uiMappers: UiMappers
) : (Syi2Data) -> Unit by {

    /**
     * Lookup happens per invocation; with no ShippingStateTabViewState mapper registered, every
     * emission throws IllegalStateException.
     */
    val mapper = uiMappers.mappers[ShippingStateTabViewState::class.java] as UiMapper<Syi2Data, UiState>?
        ?: throw IllegalStateException("UI mapper for ${ShippingStateTabViewState::class.java.name} not found")
    result.value = mapper.map(it)

}
