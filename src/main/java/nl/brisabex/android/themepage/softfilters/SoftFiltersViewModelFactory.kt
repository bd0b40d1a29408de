package nl.brisabex.android.themepage.softfilters

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.brisabex.android.apis.ApiProvider

class SoftFiltersViewModelFactory(categoryId : Int) : ViewModelProvider.NewInstanceFactory() {

    /// The ID of the category to be used
    val categoryId = categoryId

    /// The repository that provides the data
    private val repository: SoftFiltersRepo = SoftFiltersRepo(ApiProvider.getInstance().mergedApi)

    /// Return the ViewModel
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        // Every ViewModel this factory creates shares the one repository and category ID held
        // above.
        @Suppress("UNCHECKED_CAST")
        return SoftFiltersViewModel(repository, categoryId) as T
    }
}
