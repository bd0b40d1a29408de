package com.evtetec.android.feature.syi

import androidx.lifecycle.q

/**
 * Maps each [Syi2Data] to its [Syi2Activity.OptionsMenuViewState] UI state and publishes it on [result].
 */
class Syi2ViewModelMap21(
    private val result: q<UiState>,
    private val uiMappers: UiMappers
) : (Syi2Data) -> Unit by {

    /**
     * Keyed by the OptionsMenuViewState class; without that entry every call throws and nothing
     * reaches result.
     */
    val mapper = uiMappers.mappers[Syi2Activity.OptionsMenuViewState::class.java] as UiMapper<Syi2Data, UiState>?
        ?: throw IllegalStateException("UI mapper for ${Syi2Activity.OptionsMenuViewState::class.java.name} not found")
    result.value = mapper.map(it)

}
