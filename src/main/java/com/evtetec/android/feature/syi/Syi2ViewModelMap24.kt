package com.evtetec.android.feature.syi

import androidx.lifecycle.q
import unnamed.Map24ViewState

/**
 * Maps each [Syi2Data] to its [Map24ViewState] UI state and publishes it on [result].
 */
class Syi2ViewModelMap24(
    private val result: q<UiState>,
    private val uiMappers: UiMappers
) : (Syi2Data) -> Unit by {

    /**
     * The generic cast is unchecked, so a registered mapper with other type arguments is only
     * caught inside map.
     */
    val mapper = uiMappers.mappers[Map24ViewState::class.java] as UiMapper<Syi2Data, UiState>?
        ?: throw IllegalStateException("UI mapper for ${Map24ViewState::class.java.name} not found")
    result.value = mapper.map(it)

}
