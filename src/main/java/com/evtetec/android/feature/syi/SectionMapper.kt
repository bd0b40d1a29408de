/*
 * Maps Syi2Data to a SectionViewState through the UiMapper found in uiMappers under that class and
 * writes it to result.
 */
package com.evtetec.android.feature.syi

import androidx.lifecycle.MutableLiveData
import unnamed.SectionViewState
import unnamed.UnaryFunction

class SectionMapper(
    private val result: MutableLiveData<SectionViewState>,
    private val uiMappers: UiMappers,
) : UnaryFunction<Syi2Data?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(syiData: Syi2Data?) {
        // Unlike the other mappers, a null syiData returns early and leaves result unchanged.
        result.value = (uiMappers.mappers[SectionViewState::class.java] as UiMapper<SectionViewState>?
                ?: throw IllegalStateException("UI mapper for ${SectionViewState::class.java.name} not found"))
            .map(syiData ?: return)
    }

}
