package nl.brisabex.android.activity.search

/**
 * The search sessions by id, as the search controller keeps them.
 */
class SearchSessionCache(
    private val searchController: SearchController = SearchController.getInstance(),
) {
    operator fun get(sessionId: Int): SearchSession? = searchController.getSearchSession(sessionId)
}
