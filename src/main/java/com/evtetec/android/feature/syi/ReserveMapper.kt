/*
 * Converts Syi2Data into a ReserveViewState using the class-keyed UiMapper from uiMappers and sets
 * it as result's value.
 */
package com.evtetec.android.feature.syi

import androidx.lifecycle.MutableLiveData
import com.evtetec.android.feature.syi.reserve.ReserveWidget
import unnamed.UnaryFunction

class ReserveMapper(
    private val result: MutableLiveData<ReserveWidget.ReserveViewState>,
    private val uiMappers: UiMappers,
) : UnaryFunction<Syi2Data?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(syiData: Syi2Data?) {
        // Nothing is assigned when the lookup or the mapping throws, so observers keep the last
        // state.
        result.value = (uiMappers.mappers[ReserveWidget.ReserveViewState::class.java] as UiMapper<ReserveWidget.ReserveViewState>?
                ?: throw IllegalStateException("UI mapper for ${ReserveWidget.ReserveViewState::class.java.name} not found"))
            .map(syiData!!)
    }

}
