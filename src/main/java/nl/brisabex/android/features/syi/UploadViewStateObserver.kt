/*
 * Maps each Syi2Data change to upload dialog state through the mapper keyed by
 * UploadDialogFragment.ViewState, and sets it on the shared result LiveData.
 */
package nl.brisabex.android.features.syi

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import nl.brisabex.android.features.syi.upload.UploadDialogFragment

internal class UploadViewStateObserver<T>(
    private val result: MediatorLiveData<Any>,
    private val uiMappers: UiMappers
) : Observer<Syi2Data> {
    override fun onChanged(syiData: Syi2Data) {
        // An unregistered key throws IllegalStateException on each emission.
        val mapper = uiMappers.mappers[UploadDialogFragment.ViewState::class.java]
            ?: throw IllegalStateException("UI mapper for ${UploadDialogFragment.ViewState::class.java.name} not found")
        result.value = mapper.map(syiData)
    }
}
