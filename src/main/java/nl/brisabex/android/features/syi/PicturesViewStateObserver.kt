/*
 * Maps each Syi2Data emission to pictures widget state with the UiMappers entry for
 * Syi2PicturesWidget.ViewState, and sets it on the shared MediatorLiveData.
 */
package nl.brisabex.android.features.syi

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import nl.brisabex.android.features.syi.pictures.Syi2PicturesWidget

internal class PicturesViewStateObserver<T>(
    private val result: MediatorLiveData<Any>,
    private val uiMappers: UiMappers
) : Observer<Syi2Data> {
    override fun onChanged(syiData: Syi2Data) {
        val mapper = uiMappers.mappers[Syi2PicturesWidget.ViewState::class.java]
            ?: throw IllegalStateException("UI mapper for ${Syi2PicturesWidget.ViewState::class.java.name} not found")
        // Uses setValue, which requires the main thread, so this observer must be notified there.
        result.value = mapper.map(syiData)
    }
}
