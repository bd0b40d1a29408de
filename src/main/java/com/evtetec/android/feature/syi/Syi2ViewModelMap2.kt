package com.evtetec.android.feature.syi

import androidx.lifecycle.q
import com.evtetec.android.feature.syi.title.MainTitleWidget

/**
 * Maps each [Syi2Data] to its [MainTitleWidget.MainTitleViewState] UI state and publishes it on [result].
 */
class Syi2ViewModelMap2(
    private val result: q<UiState>,
    private val uiMappers: UiMappers
) : (Syi2Data) -> Unit by {

    /**
     * Lookup repeats per emission, so an entry added after construction is still found; a missing
     * one throws instead.
     */
    val mapper = uiMappers.mappers[MainTitleWidget.MainTitleViewState::class.java] as UiMapper<Syi2Data, UiState>?
        ?: throw IllegalStateException("UI mapper for ${MainTitleWidget.MainTitleViewState::class.java.name} not found")
    result.value = mapper.map(it)

}
