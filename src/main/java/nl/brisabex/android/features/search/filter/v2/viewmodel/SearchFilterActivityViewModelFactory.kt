/*
 * Builds the filter screen's view model: whatever class is requested, it returns a
 * SearchRefineActivityViewModel wired to the controller from SearchController.getInstance().
 */
package nl.brisabex.android.features.search.filter.v2.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import nl.brisabex.android.activity.search.SearchController

class SearchFilterActivityViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        val searchController = SearchController.getInstance()
        return SearchRefineActivityViewModel(searchController) as T
    }
}
