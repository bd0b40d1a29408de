/*
 * Maps each Syi2Data update to a BoosterWidget.ViewState using the mapper registered under that
 * class, then publishes the mapped state on result.
 */
package com.evtetec.android.features.syi

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.evtetec.android.features.syi.booster.BoosterWidget

class BoosterObserver(
    private val result: MediatorLiveData<Any?>,
    private val uiMappers: UiMappers,
) : Observer<Syi2Data> {
    override fun onChanged(syi2Data: Syi2Data) {
        // The cast checks only that the entry is a BaseUiMapper, not its type argument; a missing
        // entry makes error throw IllegalStateException.
        @Suppress("UNCHECKED_CAST")
        val uiMapper = uiMappers.mappers[BoosterWidget.ViewState::class.java] as BaseUiMapper<BoosterWidget.ViewState>?
            ?: error("UI mapper for ${BoosterWidget.ViewState::class.java.name} not found")
        result.value = uiMapper.map(syi2Data)
    }
}
