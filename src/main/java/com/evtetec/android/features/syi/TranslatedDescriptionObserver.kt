/*
 * Maps each Syi2Data update to a TranslatedDescriptionWidget.ViewState using the mapper registered
 * under that class, then publishes the mapped state on result.
 */
package com.evtetec.android.features.syi

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.evtetec.android.features.syi.translations.TranslatedDescriptionWidget

class TranslatedDescriptionObserver(
    private val result: MediatorLiveData<Any?>,
    private val uiMappers: UiMappers,
) : Observer<Syi2Data> {
    override fun onChanged(syi2Data: Syi2Data) {
        // The cast checks only that the entry is a BaseUiMapper; a missing entry makes error throw
        // IllegalStateException, so result keeps its old value.
        @Suppress("UNCHECKED_CAST")
        val uiMapper = uiMappers.mappers[TranslatedDescriptionWidget.ViewState::class.java] as BaseUiMapper<TranslatedDescriptionWidget.ViewState>?
            ?: error("UI mapper for ${TranslatedDescriptionWidget.ViewState::class.java.name} not found")
        result.value = uiMapper.map(syi2Data)
    }
}
