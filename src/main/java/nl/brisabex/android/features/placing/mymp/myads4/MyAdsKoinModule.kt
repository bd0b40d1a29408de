package nl.brisabex.android.features.placing.mymp.myads4

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.mymp.reviews.BuyerDetails
import com.evtetec.android.feature.mympvertical.reviewpicker.BuyerReviewPickerViewModel
import com.evtetec.android.feature.mympvertical.myads4.MyAdsApi
import nl.brisabex.android.config.MonolithConfig
import nl.brisabex.android.features.placing.mymp.config.ModuleConfig
import nl.brisabex.android.features.placing.mymp.deletedialog.reviews.BuyerReviewPickerActionUseCase
import nl.brisabex.android.persistence.PersistenceStore
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import unnamed.MyAdsTracker
import unnamed.NdfcInterceptCheckController

val myAdsKoinModule = module {

    viewModel { (buyers: List<BuyerDetails>) -> BuyerReviewPickerViewModel(buyers) }

    viewModel() {
        // The drafts come from the persistence store's database.
        val repo = MyAds4Repo(get<Retrofit>().create(MyAdsApi::class.java), get<PersistenceStore>().db, get<StringProvider>())

        MyAds4ViewModel(
            MyAds4Model(),
            MyAds4UseCase(repo, get<NdfcInterceptCheckController>()),
            MyAds4UiMapper(get<StringProvider>()),
            get<MyAds4ViewModel.Settings>(),
            MyAds4Tracker(get<MpAnalyticsTracker>()),
            get<MonolithConfig>(),
            get<BuyerReviewPickerActionUseCase>(),
        )
    }

    // Factory scope means every get<MyAds4ViewModel.Settings>() builds a new instance, so each view
    // model receives its own rather than a shared one.
    factory<MyAds4ViewModel.Settings> { MyAds4Settings(get(), get()) }

    // The my-ads page's screen tracker and the part's flags.
    factory { MyAdsTracker(get()) }
    single { ModuleConfig(get(), get(), get()) }
}
