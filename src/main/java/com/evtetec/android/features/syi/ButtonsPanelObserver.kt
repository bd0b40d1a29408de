/*
 * Maps each Syi2Data update to a ButtonsPanel.ViewState using the mapper registered under that
 * class, then publishes it on result.
 */
package com.evtetec.android.features.syi

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.evtetec.core.designsystem.ButtonsPanel

class ButtonsPanelObserver(
    private val result: MediatorLiveData<Any?>,
    private val uiMappers: UiMappers,
) : Observer<Syi2Data> {

    override fun onChanged(syi2Data: Syi2Data) {
        @Suppress("UNCHECKED_CAST")
        val uiMapper = uiMappers.mappers[ButtonsPanel.ViewState::class.java] as BaseUiMapper<ButtonsPanel.ViewState>?
            ?: error("UI mapper for ${ButtonsPanel.ViewState::class.java.name} not found")
        // LiveData requires this assignment on the main thread, and nothing is assigned if the
        // lookup above has already thrown.
        result.value = uiMapper.map(syi2Data)
    }
}
