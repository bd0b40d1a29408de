package com.evtetec.android.feature.syi

import androidx.lifecycle.q
import unnamed.Map23ViewState

/**
 * Maps each [Syi2Data] to its [Map23ViewState] UI state and publishes it on [result].
 */
class Syi2ViewModelMap23(
    private val result: q<UiState>,
    private val uiMappers: UiMappers
) : (Syi2Data) -> Unit by {

    /**
     * A missing registration throws IllegalStateException naming the view-state class, so result
     * keeps its old value.
     */
    val mapper = uiMappers.mappers[Map23ViewState::class.java] as UiMapper<Syi2Data, UiState>?
        ?: throw IllegalStateException("UI mapper for ${Map23ViewState::class.java.name} not found")
    result.value = mapper.map(it)

}
