/*
 * Runs searches for a session through MergedApi on an IO context and reads earlier sessions from
 * SearchSessionCache. The repo stores nothing itself, so the cache lookup returns only what other
 * code has put there.
 */
package nl.brisabex.android.features.search.repo

import com.evtetec.android.core.datamodel.resource.Resource
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.activity.search.SearchSession
import nl.brisabex.android.activity.search.SearchSessionCache
import nl.brisabex.android.apis.MergedApi

class SearchRepo(
    private val mergedApi: MergedApi,
    private val searchSessionCache: SearchSessionCache,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) {

    fun getCachedSearchSession(sessionId: Int): SearchSession? = searchSessionCache[sessionId]

    /**
     * ioContext defaults to Dispatchers.IO but is a constructor parameter, so another context can
     * be passed in. isFlexibleSearch decides which MergedApi call runs.
     */
    suspend fun search(sessionId: Int, searchParams: SearchParams): Resource<SearchSession> = withContext(ioContext) {
        if (searchParams.isFlexibleSearch) {
            mergedApi.flexibleSearch(sessionId, searchParams)
        } else {
            mergedApi.search(sessionId, searchParams)
        }
    }
}
