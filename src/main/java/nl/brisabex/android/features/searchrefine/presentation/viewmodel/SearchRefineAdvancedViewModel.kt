/*
 * Signals the refine screen to show its filter results: showResults sets the Unit live data to
 * null, and observers receive an event with no payload.
 */
package nl.brisabex.android.features.searchrefine.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SearchRefineAdvancedViewModel : ViewModel() {

    private val _onShowFilterResultLiveData: MutableLiveData<Unit> = MutableLiveData()
    val onShowFilterResultLiveData: MutableLiveData<Unit> = _onShowFilterResultLiveData

    fun showResults() {
        _onShowFilterResultLiveData.value = null
    }
}
