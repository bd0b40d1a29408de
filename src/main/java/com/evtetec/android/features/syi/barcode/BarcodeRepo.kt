package com.evtetec.android.features.syi.barcode

import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.networking.toResource

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository for handling barcode requests.
 */
@OpenForTesting
open class BarcodeRepo internal constructor(
        internal val api: BarcodeApi,
        private val ioContext: CoroutineContext = Dispatchers.IO) {

    /**
     * Find information about the scanned barcode.
     *
     * @param l2id The [Category.l2Id] of the chosen listing this barcode is for.
     * @param barcode The scanned barcode as a string.
     * @return The [BarcodeApi.ProductInfoResponse] from the service or an error.
     */
    suspend fun getProductInfo(l2id: Int, barcode: String): Resource<BarcodeApi.ProductInfoResponse> = withContext(ioContext) {
        // Runs on ioContext, which is Dispatchers.IO unless another context is passed, so callers
        // may invoke this from the main thread and tests can supply their own context.
        api.getProductInfoByBarcode(l2id, barcode).toResource()
    }
}
