/*
 * Converts each Syi2Data update into the bid widget's view state and publishes it on the injected
 * MediatorLiveData.
 */
package com.evtetec.android.features.syi

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.evtetec.android.features.syi.bid.BidWidget

class BidMapObserver(private val result: MediatorLiveData<Any>, private val uiMappers: UiMappers) : Observer<Syi2Data> {
    @Suppress("UNCHECKED_CAST") // we fail early
    override fun onChanged(data: Syi2Data) {
        // Only the raw BaseUiMapper type is checked at runtime, because the Syi2Data type argument
        // is erased.
        val uiMapper = uiMappers.mappers.get(BidWidget.ViewState::class.java) as BaseUiMapper<Syi2Data>?
            ?: error("UI mapper for ${BidWidget.ViewState::class.java.name} not found")
        result.value = uiMapper.map(data)
    }
}
