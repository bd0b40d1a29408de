/*
 * Turns every Syi2Data change into the upload dialog's view state and writes it to the shared
 * result LiveData.
 */
package com.evtetec.android.features.syi

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.evtetec.android.features.syi.upload.UploadDialogFragment

class UploadDialogMapObserver(private val result: MediatorLiveData<Any>, private val uiMappers: UiMappers) : Observer<Syi2Data> {
    @Suppress("UNCHECKED_CAST") // we fail early
    override fun onChanged(data: Syi2Data) {
        // The lookup is keyed by UploadDialogFragment.ViewState's class, and a missing mapper
        // throws IllegalStateException.
        val uiMapper = uiMappers.mappers.get(UploadDialogFragment.ViewState::class.java) as BaseUiMapper<Syi2Data>?
            ?: error("UI mapper for ${UploadDialogFragment.ViewState::class.java.name} not found")
        result.value = uiMapper.map(data)
    }
}
