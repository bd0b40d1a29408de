/*
 * Turns each form state into a microtip view state via the mapper registered for that class, and
 * pushes it into the LiveData.
 */
package com.evtetec.android.feature.syi

import androidx.lifecycle.MutableLiveData
import com.evtetec.android.feature.syi.microtip.MicrotipWidget

class MicrotipStateMapper(
    private val result: MutableLiveData<MicrotipWidget.MicrotipViewState>,
    private val uiMappers: UiMappers,
) : (Syi2State) -> Unit {

    override fun invoke(state: Syi2State) {
        // Looked up on every call rather than cached at construction.
        @Suppress("UNCHECKED_CAST")
        val mapper = uiMappers.mappers[MicrotipWidget.MicrotipViewState::class.java]
            as BaseUiMapper<MicrotipWidget.MicrotipViewState>?
            ?: throw IllegalStateException(
                "UI mapper for " + MicrotipWidget.MicrotipViewState::class.java.name + " not found"
            )
        result.value = mapper.map(state)
    }
}
