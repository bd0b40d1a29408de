/*
 * Holds the syi feature's shared dependencies as mutable companion properties, so callers can
 * assign replacements such as other APIs or another coroutine context. The three APIs are built by
 * separate Syi2ApiFactory instances over one shared Call.Factory. Every default is created when
 * the companion object is first initialised.
 */
package nl.brisabex.android.features.syi.di

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import nl.brisabex.android.MpApplication
import nl.brisabex.android.bffapi.BffApiServiceBuilder
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.features.syi.Syi2Settings
import nl.brisabex.android.features.syi.barcode.BarcodeApi
import nl.brisabex.android.features.syi.lp.LpApi
import nl.brisabex.android.features.syi.network.Syi2Api
import nl.brisabex.android.features.syi.network.Syi2ApiFactory
import nl.brisabex.android.utils.CategoryCache
import okhttp3.Call

/**
 * Public dependencies, that may be overridden.
 */
class PublicDependencies {

    companion object {

        /**
         * Read only while the API properties are initialised, so assigning it later does not
         * rebuild them.
         */
        private var apiCallFactory: Call.Factory = BffApiServiceBuilder.buildCallFactory()

        var api: Syi2Api = Syi2ApiFactory(apiCallFactory).newSyi2ApiService()
        var lpApi: LpApi = Syi2ApiFactory(apiCallFactory).newLpApiService()
        var barcodeApi: BarcodeApi = Syi2ApiFactory(apiCallFactory).newBarcodeApiService()
        var categoryCache: CategoryCache = MpApplication.categoryCache
        var ioContext: CoroutineContext = Dispatchers.IO
        var featureMatrix = FeatureMatrix.instance()
        var settings = Syi2Settings()
    }
}
