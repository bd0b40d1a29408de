package nl.brisabex.android.themepage.softfilters

import androidx.lifecycle.LiveData
import nl.brisabex.android.capi.CapiEndPoint
import nl.brisabex.android.datamodel.RecommendedItem
import nl.brisabex.android.mpapi.Resource

class SoftFiltersRepo(capiEndpoint: CapiEndPoint) {

    /// The API used to retrieve the data
    private val capiEndpoint = capiEndpoint

    // Public function used by the ViewModel to obtain the data
    fun getSoftFilters(categoryId: Int, numItems: Int): LiveData<Resource<List<RecommendedItem>>> {
        // Passes null as the third argument and returns the endpoint's LiveData as is.
        return capiEndpoint.getSoftFilters(categoryId, numItems,null)
    }
}
