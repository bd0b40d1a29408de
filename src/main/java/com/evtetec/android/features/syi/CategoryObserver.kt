/*
 * Maps each Syi2Data update to a CategoryWidget.ViewState using the mapper looked up by that
 * class, then publishes the mapped state on result.
 */
package com.evtetec.android.features.syi

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.evtetec.android.features.syi.category.CategoryWidget

class CategoryObserver(
    private val result: MediatorLiveData<Any?>,
    private val uiMappers: UiMappers,
) : Observer<Syi2Data> {
    override fun onChanged(syi2Data: Syi2Data) {
        // Only the mapper's class is checked at runtime, so a mapper with another output type
        // under this key passes here.
        @Suppress("UNCHECKED_CAST")
        val uiMapper = uiMappers.mappers[CategoryWidget.ViewState::class.java] as BaseUiMapper<CategoryWidget.ViewState>?
            ?: error("UI mapper for ${CategoryWidget.ViewState::class.java.name} not found")
        result.value = uiMapper.map(syi2Data)
    }
}
