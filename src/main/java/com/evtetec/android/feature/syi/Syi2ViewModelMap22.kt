package com.evtetec.android.feature.syi

import androidx.lifecycle.q
import com.evtetec.android.feature.syi.booster.BoosterWidget

/**
 * Maps each [Syi2Data] to its [BoosterWidget.BoosterViewState] UI state and publishes it on [result].
 */
class Syi2ViewModelMap22(
    private val result: q<UiState>,
    private val uiMappers: UiMappers
) : (Syi2Data) -> Unit by {

    /**
     * The mapper is fetched per call rather than cached, so a replaced entry in mappers is used on
     * the next call.
     */
    val mapper = uiMappers.mappers[BoosterWidget.BoosterViewState::class.java] as UiMapper<Syi2Data, UiState>?
        ?: throw IllegalStateException("UI mapper for ${BoosterWidget.BoosterViewState::class.java.name} not found")
    result.value = mapper.map(it)

}
