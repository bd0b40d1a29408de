/*
 * Maps each Syi2Data update to a TranslatedTitleWidget.ViewState using the mapper registered under
 * that class, then publishes the mapped state on result.
 */
package com.evtetec.android.features.syi

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.evtetec.android.features.syi.translations.TranslatedTitleWidget

class TranslatedTitleObserver(
    private val result: MediatorLiveData<Any?>,
    private val uiMappers: UiMappers,
) : Observer<Syi2Data> {
    override fun onChanged(syi2Data: Syi2Data) {
        @Suppress("UNCHECKED_CAST")
        val uiMapper = uiMappers.mappers[TranslatedTitleWidget.ViewState::class.java] as BaseUiMapper<TranslatedTitleWidget.ViewState>?
            ?: error("UI mapper for ${TranslatedTitleWidget.ViewState::class.java.name} not found")
        // LiveData requires this assignment on the main thread, and each update replaces the
        // previous state.
        result.value = uiMapper.map(syi2Data)
    }
}
