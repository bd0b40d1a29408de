/*
 * Drives the translations switch view state: every form state is run through the mapper stored
 * under that view-state class and the result set on the LiveData.
 */
package com.evtetec.android.feature.syi

import androidx.lifecycle.MutableLiveData
import com.evtetec.android.feature.syi.translations.TranslationsSwitchWidget

class TranslationsSwitchStateMapper(
    private val result: MutableLiveData<TranslationsSwitchWidget.SwitchViewState>,
    private val uiMappers: UiMappers
) : (Syi2State) -> Unit {

    override fun invoke(state: Syi2State) {
        @Suppress("UNCHECKED_CAST")
        val mapper = uiMappers.mappers[TranslationsSwitchWidget.SwitchViewState::class.java]
            as BaseUiMapper<TranslationsSwitchWidget.SwitchViewState>?
            ?: throw IllegalStateException(
                "UI mapper for " + TranslationsSwitchWidget.SwitchViewState::class.java.name + " not found"
            )
        // LiveData.setValue must run on the main thread, so invoke must too.
        result.value = mapper.map(state)
    }
}
