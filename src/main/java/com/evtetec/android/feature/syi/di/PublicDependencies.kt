/*
 * Builds, from Koin, the network and service objects the syi feature reads through the companion.
 * Koin must already be started when the companion is first accessed, because every field except
 * settings is resolved during its initialization. One call factory backs all three API services.
 * That factory is assembled from a tracking interceptor, a tl9 wrapping the analytics tracker and
 * a zdd fed with settings and context. The services are public vars and can be reassigned.
 */
package com.evtetec.android.feature.syi.di

import android.content.Context
import com.evtetec.android.core.base.settings.HzSettings
import com.evtetec.android.core.base.settings.HzUserSettings
import com.evtetec.android.core.base.settings.b
import com.evtetec.android.core.networking.OkHttpCallFactoryProvider
import com.evtetec.android.core.networking.useragent.UserAgentProvider
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.core.utils.category.CategoryCache
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import okhttp3.Call
import okhttp3.Interceptor
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import unnamed.hqe
import unnamed.i60
import unnamed.ix5
import unnamed.k09
import unnamed.ly2
import unnamed.rie
import unnamed.tl9
import unnamed.xsc
import unnamed.yhe
import unnamed.zdd

class PublicDependencies {
    companion object : KoinComponent {
        /**
         * Declared before apiCallFactory because initializers run in order, and tl9 below reads
         * this value.
         */
        private var analyticsTracker: AnalyticsTracker = get()
        /**
         * buildCallFactory runs once here, so all three services share this instance; reassigning
         * this field later leaves already built services unchanged.
         */
        private var apiCallFactory: Call.Factory = OkHttpCallFactoryProvider(
            get<Interceptor>(named("trackingInterceptor")),
            tl9(
                analyticsTracker,
            ),
            zdd(
                get<Context>(),
                get<b>(),
                get<HzSettings>(),
                get<HzUserSettings>(),
                get<i60>(),
                get<hqe>(),
                get<ix5>(),
                get<ly2>(),
                get<UserAgentProvider>(),
                get<xsc>(),
            ),
        ).buildCallFactory()

        /**
         * Unlike the other fields, this is resolved lazily on first read rather than at companion
         * initialization.
         */
        val settings by inject<rie>()

        /**
         * Each service gets its own yhe, built from the shared call factory and a k09 converter
         * fetched separately from Koin.
         */
        var api = yhe(
            callFactory = apiCallFactory,
            converterFactory = get<k09>()
        ).newSyi2ApiService()
        var lpApi = yhe(
            callFactory = apiCallFactory,
            converterFactory = get<k09>()
        ).newLpApiService()
        var barcodeApi = yhe(
            callFactory = apiCallFactory,
            converterFactory = get<k09>()
        ).newBarcodeApiService()
        var categoryCache: CategoryCache = get()
        /**
         * Defaults to the IO dispatcher; because it is a var, it can be reassigned.
         */
        var ioContext: CoroutineContext = Dispatchers.IO
    }
}
