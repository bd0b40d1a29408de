/*
 * Recomputes the shipping widget's view state from every Syi2Data change and stores it in result.
 */
package com.evtetec.android.features.syi

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.evtetec.android.features.syi.shipping.ShippingWidget

class ShippingMapObserver(private val result: MediatorLiveData<Any>, private val uiMappers: UiMappers) : Observer<Syi2Data> {
    @Suppress("UNCHECKED_CAST") // we fail early
    override fun onChanged(data: Syi2Data) {
        // The mapper is looked up by ShippingWidget.ViewState's class each time, and its absence
        // throws IllegalStateException.
        val uiMapper = uiMappers.mappers.get(ShippingWidget.ViewState::class.java) as BaseUiMapper<Syi2Data>?
            ?: error("UI mapper for ${ShippingWidget.ViewState::class.java.name} not found")
        result.value = uiMapper.map(data)
    }
}
