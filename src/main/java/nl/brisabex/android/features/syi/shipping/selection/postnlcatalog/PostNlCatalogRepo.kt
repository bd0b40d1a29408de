/*
 * Gives coroutine callers access to the cached PostNL catalog, performing the read on the supplied
 * I/O context.
 */
package nl.brisabex.android.features.syi.shipping.selection.postnlcatalog

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import nl.brisabex.android.OpenForTesting
import nl.brisabex.android.mpapi.postnl.PostNLCatalog

@OpenForTesting
class PostNlCatalogRepo(
    private val cache: PostNlCatalogCache,
    private val ioContext: CoroutineContext
) {

    /**
     * Suspends while the cache is read on ioContext and returns null when no catalog is cached.
     */
    suspend fun getCatalog(): PostNLCatalog? = withContext(ioContext) {
        return@withContext cache.catalog
    }
}
