package ecg.horizon.android.di

import nl.brisabex.android.service.AbbaTestController
import nl.brisabex.android.service.MyAdsController
import nl.brisabex.android.service.MyBidsController
import nl.brisabex.android.service.MyChatsController
import nl.brisabex.android.service.MyFavoritesController
import nl.brisabex.android.service.PlayServicesController
import nl.brisabex.android.service.SavedSellersController
import nl.brisabex.android.service.SearchHistoryController
import org.koin.dsl.module

/**
 * Koin `single` makes one lazily created instance of each controller per Koin application, so
 * every injection point shares the same controller and any state it holds.
 */
internal val controllersModule = module {
    single { MyAdsController(get()) }
    single { MyFavoritesController() }
    single { MyBidsController() }
    single { SavedSellersController() }
    single { MyChatsController() }
    single { SearchHistoryController() }
    single { AbbaTestController() }
    single { PlayServicesController() }
}
