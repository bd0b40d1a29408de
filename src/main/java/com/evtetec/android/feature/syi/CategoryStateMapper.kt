/*
 * Fills a category view-state LiveData by finding the mapper registered for that class and mapping
 * each incoming form state.
 */
package com.evtetec.android.feature.syi

import androidx.lifecycle.MutableLiveData
import com.evtetec.android.feature.syi.category.CategoryWidget

class CategoryStateMapper(
    private val result: MutableLiveData<CategoryWidget.CategoryViewState>,
    private val uiMappers: UiMappers,
) : (Syi2State) -> Unit {

    override fun invoke(state: Syi2State) {
        // A missing entry yields null through the nullable cast and fails with
        // IllegalStateException.
        @Suppress("UNCHECKED_CAST")
        val mapper = uiMappers.mappers[CategoryWidget.CategoryViewState::class.java]
            as BaseUiMapper<CategoryWidget.CategoryViewState>?
            ?: throw IllegalStateException(
                "UI mapper for " + CategoryWidget.CategoryViewState::class.java.name + " not found"
            )
        result.value = mapper.map(state)
    }
}
