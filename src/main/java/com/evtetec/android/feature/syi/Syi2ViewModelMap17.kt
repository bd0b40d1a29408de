package com.evtetec.android.feature.syi

import androidx.lifecycle.q
import com.evtetec.android.feature.syi.bundles.BundlesWidget

/**
 * Maps each [Syi2Data] to its [BundlesWidget.BundlesViewState] UI state and publishes it on [result].
 */
class Syi2ViewModelMap17(
    private val result: q<UiState>,
    private val uiMappers: UiMappers
) : (Syi2Data) -> Unit by {

    /**
     * Looked up on every call, so a missing mapper throws only when the first data arrives, not at
     * construction.
     */
    val mapper = uiMappers.mappers[BundlesWidget.BundlesViewState::class.java] as UiMapper<Syi2Data, UiState>?
        ?: throw IllegalStateException("UI mapper for ${BundlesWidget.BundlesViewState::class.java.name} not found")
    result.value = mapper.map(it)

}
