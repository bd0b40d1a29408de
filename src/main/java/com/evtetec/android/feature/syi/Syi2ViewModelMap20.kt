package com.evtetec.android.feature.syi

import androidx.lifecycle.q
import com.evtetec.android.core.designsystem.ButtonsPanel

/**
 * Maps each [Syi2Data] to its [ButtonsPanel.ButtonsPanelViewState] UI state and publishes it on [result].
 */
class Syi2ViewModelMap20(
    private val result: q<UiState>,
    private val uiMappers: UiMappers
) : (Syi2Data) -> Unit by {

    /**
     * Throws before touching result, so without a registered mapper the previously published state
     * stays unchanged.
     */
    val mapper = uiMappers.mappers[ButtonsPanel.ButtonsPanelViewState::class.java] as UiMapper<Syi2Data, UiState>?
        ?: throw IllegalStateException("UI mapper for ${ButtonsPanel.ButtonsPanelViewState::class.java.name} not found")
    result.value = mapper.map(it)

}
