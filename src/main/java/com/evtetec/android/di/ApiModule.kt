/*
 * Registers how the app's API, repository and session objects are built in a Koin module, each
 * backed by its own ApiDefinition object that holds the construction logic. Most types are
 * singletons shared by every consumer, while a few are factories that produce a new object per
 * request. The session object is registered once and exposed under several interfaces, so all of
 * them resolve to one shared instance.
 */
package com.evtetec.android.di

import android.app.DownloadManager
import com.evtetec.android.di.ApiDefinition1
import com.evtetec.android.di.ApiDefinition2
import com.evtetec.android.di.ApiDefinition3
import com.evtetec.android.di.ApiDefinition4
import com.evtetec.android.di.ApiDefinition5
import com.evtetec.android.di.ApiDefinition6
import com.evtetec.android.di.ApiDefinition7
import com.evtetec.android.di.ApiDefinition8
import com.evtetec.android.di.ApiDefinition9
import com.evtetec.android.di.ApiDefinition10
import com.evtetec.android.di.ApiDefinition11
import com.evtetec.android.di.ApiDefinition12
import com.evtetec.android.di.ApiDefinition13
import com.evtetec.android.di.ApiDefinition14
import com.evtetec.android.di.ApiDefinition15
import com.evtetec.android.di.ApiDefinition16
import com.evtetec.android.di.ApiDefinition17
import com.evtetec.android.di.ApiDefinition18
import com.evtetec.android.di.ApiDefinition19
import com.evtetec.android.di.ApiDefinition20
import com.evtetec.android.di.ApiDefinition21
import com.evtetec.android.di.ApiDefinition22
import nl.brisabex.android.mpapi.BannerTrackerNewApi
import org.koin.core.module.Module
import org.koin.dsl.binds
import unnamed.BannerMetricApi
import unnamed.CategoryApi
import unnamed.ConfigRepository
import unnamed.ConsentRepository
import unnamed.FavoritesRepository
import unnamed.ListingFactory
import unnamed.LocationApi
import unnamed.MessageApi
import unnamed.MyAccountApi
import unnamed.NotificationApi
import unnamed.PaymentApi
import unnamed.ProfileApi
import unnamed.PromotionApi
import unnamed.ReviewApi
import unnamed.SavedSearchRepository
import unnamed.SearchFactory
import unnamed.SessionApi
import unnamed.SessionCache
import unnamed.SessionNotifier
import unnamed.ShippingApi
import unnamed.SponsoredContentRepository
import unnamed.TrackingApi
import unnamed.UserSession

/**
 * Implemented as a function on Module so it can be applied to a module while it is being built; it
 * must run before that module is loaded into Koin, or none of these types can be resolved.
 */
internal object ApiModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.apply {
            // The extra bound types share this single definition, so resolving SessionApi,
            // SessionCache or SessionNotifier returns the same UserSession object, and state held
            // in it is seen by all four views.
            single<UserSession>(definition = ApiDefinition1) binds arrayOf(UserSession::class, SessionApi::class, SessionCache::class, SessionNotifier::class)
            // A single is created lazily on the first request and then reused for the life of the
            // Koin container, so these objects must tolerate being shared across callers.
            single<SponsoredContentRepository>(definition = ApiDefinition2)
            single<ConsentRepository>(definition = ApiDefinition3)
            single<BannerTrackerNewApi>(definition = ApiDefinition4)
            // Factories build a fresh object on every request, so two callers never share a
            // ListingFactory or SearchFactory instance.
            factory<ListingFactory>(definition = ApiDefinition5)
            factory<SearchFactory>(definition = ApiDefinition6)
            single<ConfigRepository>(definition = ApiDefinition7)
            single<SavedSearchRepository>(definition = ApiDefinition8)
            single<FavoritesRepository>(definition = ApiDefinition9)
            single<NotificationApi>(definition = ApiDefinition10)
            single<MessageApi>(definition = ApiDefinition11)
            single<ReviewApi>(definition = ApiDefinition12)
            single<MyAccountApi>(definition = ApiDefinition13)
            single<TrackingApi>(definition = ApiDefinition14)
            single<ShippingApi>(definition = ApiDefinition15)
            single<PaymentApi>(definition = ApiDefinition16)
            single<ProfileApi>(definition = ApiDefinition17)
            single<LocationApi>(definition = ApiDefinition18)
            single<CategoryApi>(definition = ApiDefinition19)
            single<PromotionApi>(definition = ApiDefinition20)
            single<BannerMetricApi>(definition = ApiDefinition21)
            // Also a factory, so each injection point gets its own DownloadManager reference
            // rather than a cached one.
            factory<DownloadManager>(definition = ApiDefinition22)
        }
    }
}
