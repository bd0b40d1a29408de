/*
 * Maps each Syi2Data update to a TranslationsSwitchWidget.ViewState using the mapper registered
 * under that class, then publishes the mapped state on result.
 */
package com.evtetec.android.features.syi

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.evtetec.android.features.syi.translations.TranslationsSwitchWidget

class TranslationsSwitchObserver(
    private val result: MediatorLiveData<Any?>,
    private val uiMappers: UiMappers,
) : Observer<Syi2Data> {
    override fun onChanged(syi2Data: Syi2Data) {
        // Only the mapper's class is checked at runtime, and a missing mapper throws
        // IllegalStateException before anything is published.
        @Suppress("UNCHECKED_CAST")
        val uiMapper = uiMappers.mappers[TranslationsSwitchWidget.ViewState::class.java] as BaseUiMapper<TranslationsSwitchWidget.ViewState>?
            ?: error("UI mapper for ${TranslationsSwitchWidget.ViewState::class.java.name} not found")
        result.value = uiMapper.map(syi2Data)
    }
}
