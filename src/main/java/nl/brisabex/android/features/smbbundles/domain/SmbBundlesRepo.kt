/*
 * Wraps the bundle API. createBundleOrder runs on ioContext and converts its response with
 * toResource, while getAvailableSmbBundles passes the API result through unchanged.
 */
package nl.brisabex.android.features.smbbundles.domain

import com.evtetec.android.networking.toResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import unnamed.SmbBundleApi as SmbBundlesApi

class SmbBundlesRepo(
    private val api: SmbBundlesApi,
    private val ioContext: CoroutineContext = Dispatchers.IO
) {

    suspend fun createBundleOrder(bundleType: String) = withContext(ioContext) {
        api.postCreateBundleOrder(bundleType).toResource()
    }

    fun getAvailableSmbBundles(userId: String) = api.getAvailableSmbBundles(userId)
}
