/*
 * Maps form state to the translated description view state with the mapper registered for that
 * class and sets it on the LiveData, replacing the previous value.
 */
package com.evtetec.android.feature.syi

import androidx.lifecycle.MutableLiveData
import com.evtetec.android.feature.syi.translations.TranslatedDescriptionWidget

class TranslatedDescriptionStateMapper(
    private val result: MutableLiveData<TranslatedDescriptionWidget.DescriptionViewState>,
    private val uiMappers: UiMappers,
) : (Syi2State) -> Unit {

    override fun invoke(state: Syi2State) {
        // Fails fast with IllegalStateException naming the class when no mapper is registered.
        @Suppress("UNCHECKED_CAST")
        val mapper = uiMappers.mappers[TranslatedDescriptionWidget.DescriptionViewState::class.java]
            as BaseUiMapper<TranslatedDescriptionWidget.DescriptionViewState>?
            ?: throw IllegalStateException(
                "UI mapper for " + TranslatedDescriptionWidget.DescriptionViewState::class.java.name + " not found"
            )
        result.value = mapper.map(state)
    }
}
