/*
 * Reads the cached PostNL catalog on the supplied coroutine context, so callers can suspend
 * instead of blocking their own thread. A null cache result is passed through unchanged.
 */
package com.evtetec.android.features.syi.shipping.selection.postnlcatalog

import com.evtetec.android.base.OpenForTesting
import kotlinx.coroutines.withContext
import nl.brisabex.android.mpapi.postnl.PostNLCatalog
import kotlin.coroutines.CoroutineContext

@OpenForTesting
open class PostNlCatalogRepo(
    private val cache: PostNlCatalogCache,
    private val ioContext: CoroutineContext
) {

    suspend fun getCatalog(): PostNLCatalog? = withContext(ioContext) {
        cache.getCatalog()
    }
}
