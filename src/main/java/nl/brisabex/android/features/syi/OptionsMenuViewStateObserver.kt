/*
 * Publishes the activity's options menu state: each Syi2Data change goes through the mapper keyed
 * by Syi2Activity.OptionsMenuViewState, and the output goes into result.
 */
package nl.brisabex.android.features.syi

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class OptionsMenuViewStateObserver<T>(
    private val result: MediatorLiveData<Any>,
    private val uiMappers: UiMappers
) : Observer<Syi2Data> {
    override fun onChanged(syiData: Syi2Data) {
        // A missing key fails at once with IllegalStateException.
        val mapper = uiMappers.mappers[Syi2Activity.OptionsMenuViewState::class.java]
            ?: throw IllegalStateException("UI mapper for ${Syi2Activity.OptionsMenuViewState::class.java.name} not found")
        result.value = mapper.map(syiData)
    }
}
