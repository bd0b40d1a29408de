package ecg.horizon.android.di

import ecg.horizon.android.feature.reviews.detail.di.reviewsKoinModule
import nl.brisabex.android.MpApplication
import nl.brisabex.android.activity.vip.message.vipSendMessageModule
import nl.brisabex.android.address.di.addressModule
import nl.brisabex.android.address.di.addressModuleTenant
import nl.brisabex.android.chat.flagging.di.userReportKoinModule
import nl.brisabex.android.features.search.filter.basic.di.searchRefineBasicModule
import nl.brisabex.android.features.sellerPayments.sellerPaymentsFeatureModule
import nl.brisabex.android.features.sellerprofileedit.sellerProfileEditUiMapperModule
import nl.brisabex.android.firebase.messaging.di.pushNotificationModule
import nl.brisabex.android.service.AbbaTestController
import nl.brisabex.android.service.MyAdsController
import nl.brisabex.android.service.MyBidsController
import nl.brisabex.android.service.MyChatsController
import nl.brisabex.android.service.MyFavoritesController
import nl.brisabex.android.service.PhotoUploadController
import nl.brisabex.android.service.PlayServicesController
import nl.brisabex.android.service.SavedSellersController
import nl.brisabex.android.service.SearchHistoryController
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Creating a koin module to set up all requested koin dependencies (called definitions)
 */
val koinModule: Module = module { koinModuleDeclaration() }

/**
 * Koin module with a singleton for each controller.
 */
val controllersModule: Module = module {
    // Each controller is built on first injection and then shared for the life of the Koin
    // context. None take dependencies, so their order here does not matter.
    single { MyAdsController() }
    single { MyFavoritesController() }
    single { MyBidsController() }
    single { SavedSellersController() }
    single { MyChatsController() }
    single { SearchHistoryController() }
    single { AbbaTestController() }
    single { PhotoUploadController() }
    single { PlayServicesController() }
}

val dataModule: Module = module { dataModuleDeclaration() }

val ioModule: Module = module { ioModuleDeclaration() }

val modelModule: Module = module { modelModuleDeclaration() }

val viewModelModule: Module = module { viewModelModuleDeclaration() }
