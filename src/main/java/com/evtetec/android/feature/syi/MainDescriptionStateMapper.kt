/*
 * Publishes the main description view state: each form state passed in is mapped by the mapper
 * registered under that view-state class and written to the LiveData.
 */
package com.evtetec.android.feature.syi

import androidx.lifecycle.MutableLiveData
import com.evtetec.android.feature.syi.description.MainDescriptionWidget

class MainDescriptionStateMapper(
    private val result: MutableLiveData<MainDescriptionWidget.MainDescriptionViewState>,
    private val uiMappers: UiMappers,
) : (Syi2State) -> Unit {

    override fun invoke(state: Syi2State) {
        @Suppress("UNCHECKED_CAST")
        val mapper = uiMappers.mappers[MainDescriptionWidget.MainDescriptionViewState::class.java]
            as BaseUiMapper<MainDescriptionWidget.MainDescriptionViewState>?
            ?: throw IllegalStateException(
                "UI mapper for " + MainDescriptionWidget.MainDescriptionViewState::class.java.name + " not found"
            )
        // Setting value rather than postValue requires calling on the main thread.
        result.value = mapper.map(state)
    }
}
