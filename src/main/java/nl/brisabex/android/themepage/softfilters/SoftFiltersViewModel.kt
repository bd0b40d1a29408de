package nl.brisabex.android.themepage.softfilters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import nl.brisabex.android.datamodel.RecommendedItem
import nl.brisabex.android.mpapi.Resource

class SoftFiltersViewModel(softFiltersRepo: SoftFiltersRepo, categoryId: Int) : ViewModel() {

    /// The repo 
    private val softFiltersRepo = softFiltersRepo

    /// The ID of the category
    private val categoryId = categoryId

    /// The number of max Items
    private val numItems = MutableLiveData<Int>()

    /// The livedata for the UI
    val softFiltersRes: LiveData<Resource<List<RecommendedItem>>> = Transformations.switchMap(numItems) { numItem ->
        softFiltersRepo.getSoftFilters(categoryId, numItem)
    }

    /// Set the new number of Items to be shown, only when it changed
    fun updateFor(numColumns: Int) {
        val value = numItems.value
        // Null means no request has started yet. An equal count would make switchMap issue a new
        // request, so only the first value or a change is stored.
        if (value == null || numColumns != value) {
            numItems.value = numColumns
        }
    }
}
