/*
 * Maps each Syi2Data update to a WebsiteWidget.ViewState using the mapper registered under that
 * class, then publishes the mapped state on result.
 */
package com.evtetec.android.features.syi

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.evtetec.android.features.syi.website.WebsiteWidget

class WebsiteObserver(
    private val result: MediatorLiveData<Any?>,
    private val uiMappers: UiMappers,
) : Observer<Syi2Data> {
    override fun onChanged(syi2Data: Syi2Data) {
        @Suppress("UNCHECKED_CAST")
        val uiMapper = uiMappers.mappers[WebsiteWidget.ViewState::class.java] as BaseUiMapper<WebsiteWidget.ViewState>?
            ?: error("UI mapper for ${WebsiteWidget.ViewState::class.java.name} not found")
        // Because result is typed Any?, any mapped state fits here, and LiveData requires this
        // assignment on the main thread.
        result.value = uiMapper.map(syi2Data)
    }
}
