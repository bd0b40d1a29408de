package nl.brisabex.android.features.placing.mymp.myads4

import android.database.sqlite.SQLiteDatabase
import com.evtetec.android.core.base.settings.HzUserSettings
import nl.brisabex.android.features.placing.mymp.deletedialog.reviews.BuyerReviewPickerActionUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.c09
import unnamed.e0e
import unnamed.iv5
import unnamed.pv0
import unnamed.tp
import unnamed.z43

val myAdsKoinModule = module {

    viewModel() {
        val internalTrackingConfig = g(get<nl.brisabex.android.config.a>())
        val remoteDataSource = b(get<pv0>())
        // Force-unwrapped, so resolving this view model throws if the persistence holder's db is
        // still null.
        val db: SQLiteDatabase = get<nl.brisabex.android.persistence.a>().db!!
        val repo = MyAds4Repo(remoteDataSource, z43(db), get<e0e>())
        val myAds4TrackingRepo = get<iv5>()
        val settings = get<HzUserSettings>()
        val trackMyAds4Tracker = i(repo, myAds4TrackingRepo, settings)

        val featureManager = e()
        val loginManager = get<e0e>()
        val getMyAds4 = h(loginManager)
        val myAdsDependency = get<c09>()
        val config = get<nl.brisabex.android.config.a>()

        MyAds4ViewModel(
            featureManager,
            trackMyAds4Tracker,
            getMyAds4,
            internalTrackingConfig,
            myAdsDependency,
            config,
            get<BuyerReviewPickerActionUseCase>(),
        )
    }

    // Factory scope means every get<c09>() builds a new instance, so each view model receives its
    // own rather than a shared one.
    factory { c09(get<tp>()) }
}
