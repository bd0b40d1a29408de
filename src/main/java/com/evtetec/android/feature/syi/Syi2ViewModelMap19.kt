package com.evtetec.android.feature.syi

import androidx.lifecycle.q
import unnamed.Map19Component

/**
 * Maps each [Syi2Data] to its [Map19Component.ViewState] UI state and publishes it on [result].
 */
class Syi2ViewModelMap19(
    private val result: q<UiState>,
    private val uiMappers: UiMappers
) : (Syi2Data) -> Unit by {

    /**
     * The generic cast is unchecked after erasure, so a mapper with other type arguments fails
     * later inside map, not here.
     */
    val mapper = uiMappers.mappers[Map19Component.ViewState::class.java] as UiMapper<Syi2Data, UiState>?
        ?: throw IllegalStateException("UI mapper for ${Map19Component.ViewState::class.java.name} not found")
    result.value = mapper.map(it)

}
