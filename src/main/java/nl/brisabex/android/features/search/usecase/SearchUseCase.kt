package nl.brisabex.android.features.search.usecase

import com.evtetec.android.core.datamodel.resource.Resource
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.brisabex.android.activity.search.SearchController
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.activity.search.SearchSession

/**
 * Runs the searches of the result screen through the search controller's sessions: the first
 * page of a new search, the next page of a session, and the session as it is now.
 */
class SearchUseCase(
    private val searchController: SearchController = SearchController.getInstance(),
    private val ioContext: CoroutineContext = Dispatchers.IO,
) {

    suspend fun newSearch(sessionId: Int, searchParams: SearchParams): Resource<SearchSession> {
        searchParams.page = 0
        return load(sessionId, searchParams)
    }

    /**
     * Asks for the page after the session's current one. The free tiles of the last grid row go
     * with the request so the page can fill that row. An unknown session gives an error.
     */
    suspend fun loadMoreSearchResults(sessionId: Int, availableTilesInLastRow: Int): Resource<SearchSession> {
        val session = searchController.getSearchSession(sessionId)
            ?: return Resource.error("No search session $sessionId")
        val searchParams = session.searchParams
        searchParams.page = searchParams.page + 1
        searchParams.setAvailableTilesInLastRow(availableTilesInLastRow)
        return load(sessionId, searchParams)
    }

    /**
     * The session as the controller holds it; its data is null for an unknown id.
     */
    fun getCachedResults(sessionId: Int): Resource<SearchSession> =
        Resource.success(searchController.getSearchSession(sessionId))

    fun isSearchInProgress(sessionId: Int): Boolean =
        searchController.getSearchSession(sessionId)?.isInProgress == true

    private suspend fun load(sessionId: Int, searchParams: SearchParams): Resource<SearchSession> =
        withContext(ioContext) {
            val session = searchController.loadPage(sessionId, searchParams)
            if (session.hasErrors) {
                Resource.error(session.apiErrorMessage, session)
            } else {
                Resource.success(session)
            }
        }
}
