/*
 * Maps each Syi2Data update to a MainDescriptionWidget.ViewState using the mapper registered under
 * that class, then publishes the mapped state on result.
 */
package com.evtetec.android.features.syi

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.evtetec.android.features.syi.description.MainDescriptionWidget

class MainDescriptionObserver(
    private val result: MediatorLiveData<Any?>,
    private val uiMappers: UiMappers,
) : Observer<Syi2Data> {
    override fun onChanged(syi2Data: Syi2Data) {
        // If no mapper is registered under this key, error throws IllegalStateException before
        // result is touched.
        @Suppress("UNCHECKED_CAST")
        val uiMapper = uiMappers.mappers[MainDescriptionWidget.ViewState::class.java] as BaseUiMapper<MainDescriptionWidget.ViewState>?
            ?: error("UI mapper for ${MainDescriptionWidget.ViewState::class.java.name} not found")
        result.value = uiMapper.map(syi2Data)
    }
}
