/*
 * Maps each Syi2Data update to a MicrotipWidget.ViewState using the mapper registered under that
 * class, then publishes the mapped state on result.
 */
package com.evtetec.android.features.syi

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.evtetec.android.features.syi.microtip.MicrotipWidget

class MicrotipObserver(
    private val result: MediatorLiveData<Any?>,
    private val uiMappers: UiMappers,
) : Observer<Syi2Data> {
    override fun onChanged(syi2Data: Syi2Data) {
        @Suppress("UNCHECKED_CAST")
        val uiMapper = uiMappers.mappers[MicrotipWidget.ViewState::class.java] as BaseUiMapper<MicrotipWidget.ViewState>?
            ?: error("UI mapper for ${MicrotipWidget.ViewState::class.java.name} not found")
        // The previous value is replaced on every update, and LiveData requires this assignment on
        // the main thread.
        result.value = uiMapper.map(syi2Data)
    }
}
