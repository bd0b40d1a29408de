/*
 * Koin module that registers the app's controllers as singletons, so Koin builds each one on first
 * request and then shares it. Most are built here. The favorites, bids and search-history
 * controllers are taken from the application's ControllerContainer instead, so Koin users and that
 * container share one object.
 */
package ecg.horizon.android.di

import nl.brisabex.android.MpApplication
import nl.brisabex.android.service.AbbaTestController
import nl.brisabex.android.service.MyAdsController
import nl.brisabex.android.service.MyBidsController
import nl.brisabex.android.service.MyChatsController
import nl.brisabex.android.service.MyFavoritesController
import nl.brisabex.android.service.PlayServicesController
import nl.brisabex.android.service.SavedSellersController
import nl.brisabex.android.service.SearchHistoryController
import org.koin.dsl.module

internal val controllersModule = module {
    // get() resolves the constructor's single dependency from Koin by its type.
    single { MyAdsController(get()) }
    // The lists the app's calls fill (MergedApi) are the ControllerContainer's: hand out those.
    single<MyFavoritesController> { MpApplication.getInstance().controllerContainer.myFavoritesController }
    single<MyBidsController> { MpApplication.getInstance().controllerContainer.myBidsController }
    single { SavedSellersController() }
    single { MyChatsController() }
    single<SearchHistoryController> { MpApplication.getInstance().controllerContainer.searchHistoryController }
    single { AbbaTestController() }
    single { PlayServicesController() }
}
