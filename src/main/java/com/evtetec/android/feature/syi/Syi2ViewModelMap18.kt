package com.evtetec.android.feature.syi

import androidx.lifecycle.q
import com.evtetec.android.feature.syi.features.FeaturesWidget

/**
 * Maps each [Syi2Data] to its [FeaturesWidget.FeaturesViewState] UI state and publishes it on [result].
 */
class Syi2ViewModelMap18(
    private val result: q<UiState>,
    private val uiMappers: UiMappers
) : (Syi2Data) -> Unit by {

    /**
     * Lookup is keyed by the view-state class; without that entry every invocation throws
     * IllegalStateException and publishes nothing.
     */
    val mapper = uiMappers.mappers[FeaturesWidget.FeaturesViewState::class.java] as UiMapper<Syi2Data, UiState>?
        ?: throw IllegalStateException("UI mapper for ${FeaturesWidget.FeaturesViewState::class.java.name} not found")
    result.value = mapper.map(it)

}
