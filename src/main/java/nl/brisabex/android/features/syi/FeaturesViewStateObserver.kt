/*
 * Keeps the shared result LiveData in step with Syi2Data by mapping each new value through the
 * FeaturesWidget.ViewState mapper from UiMappers.
 */
package nl.brisabex.android.features.syi

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import nl.brisabex.android.features.syi.features.FeaturesWidget

internal class FeaturesViewStateObserver<T>(
    private val result: MediatorLiveData<Any>,
    private val uiMappers: UiMappers
) : Observer<Syi2Data> {
    override fun onChanged(syiData: Syi2Data) {
        val mapper = uiMappers.mappers[FeaturesWidget.ViewState::class.java]
            ?: throw IllegalStateException("UI mapper for ${FeaturesWidget.ViewState::class.java.name} not found")
        // Replaces the previous result value rather than merging with it.
        result.value = mapper.map(syiData)
    }
}
