/*
 * Holds the feature's shared dependencies in a companion object that is itself a Koin component.
 * When the companion is initialized, it fetches the analytics tracker from Koin and uses it to
 * build one OkHttp call factory, which backs all three API clients. The remaining properties start
 * with default values and can be reassigned. Settings are resolved from Koin only on first read.
 * The companion initializes on first access, so Koin must already be started by then.
 */
package com.evtetec.android.features.syi.di

import com.evtetec.android.features.syi.Syi2Settings
import com.evtetec.android.features.syi.barcode.BarcodeApi
import com.evtetec.android.features.syi.lp.LpApi
import com.evtetec.android.features.syi.network.Syi2Api
import com.evtetec.android.features.syi.network.Syi2ApiFactory
import com.evtetec.android.networking.OkHttpCallFactoryProvider
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import nl.brisabex.android.MpApplication
import nl.brisabex.android.bffapi.SharedApiInterceptor
import nl.brisabex.android.mpapi.NewApiAuthenticator
import nl.brisabex.android.utils.CategoryCache
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class PublicDependencies {

    companion object : KoinComponent {

        //region DISPOSABLE DI
        private val analyticsTracker: AnalyticsTracker = get()
        /**
         * Shared by the three API clients below, so they all use the same authenticator and
         * interceptor.
         */
        private val apiCallFactory =
            OkHttpCallFactoryProvider(
                NewApiAuthenticator(analyticsTracker),
                SharedApiInterceptor(),
            ).buildCallFactory()
        //endregion

        /**
         * Mp api client to general old stuff
         */
        var api: Syi2Api = Syi2ApiFactory(apiCallFactory).newSyi2ApiService()

        /**
         * Each client comes from a new Syi2ApiFactory, but all of them are built over the same
         * call factory.
         */
        var lpApi: LpApi = Syi2ApiFactory(apiCallFactory).newLpApiService()

        var barcodeApi: BarcodeApi = Syi2ApiFactory(apiCallFactory).newBarcodeApiService()
        /**
         * CategoryCache provided by the application
         */
        var categoryCache: CategoryCache = MpApplication.categoryCache

        /**
         * Coroutine context to run IO
         */
        var ioContext: CoroutineContext = Dispatchers.IO

        /**
         * Default feature matrix, can be overwritten
         */
        var featureMatrix: nl.brisabex.android.config.FeatureMatrix = nl.brisabex.android.config.FeatureMatrix.instance()

        /**
         * Settings resolved from Koin on first access
         */
        public val settings: Syi2Settings by lazy(LazyThreadSafetyMode.NONE) { get() }

    }
}
