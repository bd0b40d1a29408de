/*
 * Maps each Syi2Data update to a Syi2Activity.OptionsMenuViewState using the mapper registered
 * under that class, then publishes the mapped state on result.
 */
package com.evtetec.android.features.syi

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class OptionsMenuObserver(
    private val result: MediatorLiveData<Any?>,
    private val uiMappers: UiMappers,
) : Observer<Syi2Data> {
    override fun onChanged(syi2Data: Syi2Data) {
        // The cast does not check the type argument at runtime, and a missing mapper throws
        // IllegalStateException.
        @Suppress("UNCHECKED_CAST")
        val uiMapper = uiMappers.mappers[Syi2Activity.OptionsMenuViewState::class.java] as BaseUiMapper<Syi2Activity.OptionsMenuViewState>?
            ?: error("UI mapper for ${Syi2Activity.OptionsMenuViewState::class.java.name} not found")
        result.value = uiMapper.map(syi2Data)
    }
}
