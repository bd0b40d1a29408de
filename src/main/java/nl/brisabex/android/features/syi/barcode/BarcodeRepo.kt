/*
 * Fetches product info for a barcode under a given l2id. The api call runs on ioContext, which is
 * the IO dispatcher unless a test passes its own, and toResource wraps the reply in a Resource.
 */
package nl.brisabex.android.features.syi.barcode

import com.evtetec.android.networking.Resource
import com.evtetec.android.networking.toResource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import nl.brisabex.android.OpenForTesting

import kotlin.coroutines.CoroutineContext

@OpenForTesting
class BarcodeRepo(
    private val api: BarcodeApi,
    private val ioContext: CoroutineContext = Dispatchers.IO
) {

    suspend fun getProductInfo(l2id: Int, barcode: String): Resource<BarcodeApi.ProductInfoResponse> = withContext(ioContext) {
        api.getProductInfoByBarcode(l2id, barcode).toResource()
    }
}
