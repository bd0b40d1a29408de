/*
 * Turns Syi2Data into an attributes view state by fetching the matching UiMapper from uiMappers,
 * keyed by the view-state class, and setting the mapped value on result.
 */
package com.evtetec.android.feature.syi

import androidx.lifecycle.MutableLiveData
import com.evtetec.android.feature.syi.attributes.AttributesWidget
import unnamed.UnaryFunction

class AttributesMapper(
    private val result: MutableLiveData<AttributesWidget.AttributesViewState>,
    private val uiMappers: UiMappers,
) : UnaryFunction<Syi2Data?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(syiData: Syi2Data?) {
        // A missing mapper throws IllegalStateException, and a null syiData throws at the !!
        // operator.
        result.value = (uiMappers.mappers[AttributesWidget.AttributesViewState::class.java] as UiMapper<AttributesWidget.AttributesViewState>?
                ?: throw IllegalStateException("UI mapper for ${AttributesWidget.AttributesViewState::class.java.name} not found"))
            .map(syiData!!)
    }

}
