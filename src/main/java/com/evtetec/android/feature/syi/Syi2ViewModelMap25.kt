package com.evtetec.android.feature.syi

import androidx.lifecycle.q
import unnamed.Map25ViewState

/**
 * Maps each [Syi2Data] to its [Map25ViewState] UI state and publishes it on [result].
 */
class Syi2ViewModelMap25(
    private val result: q<UiState>,
    private val uiMappers: UiMappers
) : (Syi2Data) -> Unit by {

    val mapper = uiMappers.mappers[Map25ViewState::class.java] as UiMapper<Syi2Data, UiState>?
        ?: throw IllegalStateException("UI mapper for ${Map25ViewState::class.java.name} not found")
    /**
     * Each call overwrites result with one mapped state; earlier states are replaced, not
     * accumulated.
     */
    result.value = mapper.map(it)

}
