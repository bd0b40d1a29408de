package com.evtetec.android.feature.syi

import androidx.lifecycle.q
import com.evtetec.android.feature.syi.translations.TranslatedTitleWidget

/**
 * Maps each [Syi2Data] to its [TranslatedTitleWidget.TitleViewState] UI state and publishes it on [result].
 */
class Syi2ViewModelMap3(
    private val result: q<UiState>,
    private val uiMappers: UiMappers
) : (Syi2Data) -> Unit by {

    val mapper = uiMappers.mappers[TranslatedTitleWidget.TitleViewState::class.java] as UiMapper<Syi2Data, UiState>?
        ?: throw IllegalStateException("UI mapper for ${TranslatedTitleWidget.TitleViewState::class.java.name} not found")
    /**
     * The mapped state replaces result.value outright; a throw from the lookup or from map leaves
     * the earlier state published.
     */
    result.value = mapper.map(it)

}
