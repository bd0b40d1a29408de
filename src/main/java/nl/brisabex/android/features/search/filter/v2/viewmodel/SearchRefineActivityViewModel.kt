/*
 * Holds the search session that the refine screen works on and forwards filter actions to the
 * controller. It also exposes the session's result count as observable data. onCreate must run
 * first, because it loads the session that getSearchParams and update read; clearFilters takes the
 * id directly and does not need the session.
 */
package nl.brisabex.android.features.search.filter.v2.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import nl.brisabex.android.activity.search.SearchController
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.activity.search.SearchSession
import nl.brisabex.android.datamodel.MpCategory

class SearchRefineActivityViewModel(private val controller: SearchController) : ViewModel() {

    /**
     * Assigned only in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchSession: SearchSession

    private val _numOfResult = MutableLiveData<Int>()
    val numOfResults: LiveData<Int> = _numOfResult

    fun clearFilters(searchSessionId: Int) {
        controller.resetFilters(searchSessionId)
    }

    fun getSearchParams(): SearchParams? {
        return searchSession.searchParams
    }

    fun onCreate(searchSessionId: Int) {
        searchSession = controller.getSearchSession(searchSessionId)
        // Set once here per onCreate; a session whose numFound is null reports 0 to observers
        // rather than null.
        _numOfResult.value = searchSession.numFound ?: 0
    }

    fun update(category: MpCategory, isFromFilterChips: Boolean = false) {
        // Uses the id of the loaded session, not an id passed in, so a category always applies to
        // the session from onCreate.
        controller.categorySelected(category, searchSession.id, isFromFilterChips)
    }
}
