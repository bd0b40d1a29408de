/*
 * Builds L1ViewModel instances for one category id. It wires a FeedRepo from the shared merged
 * API, the given user settings and persistence store, and an L1UseCase from the BFF service. The
 * repos and the use case are built once, when the factory is constructed, and every view model
 * this factory creates shares them. create never checks the class it is asked for.
 */
package nl.brisabex.android.features.feeds.category

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.StringProvider
import com.evtetec.android.base.settings.HzSearchSettings
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.apis.MergedApi
import nl.brisabex.android.features.category.repo.L1Repo
import nl.brisabex.android.features.category.usecase.L1UseCase
import nl.brisabex.android.features.feeds.FeedCache
import nl.brisabex.android.features.feeds.FeedRepo
import nl.brisabex.android.features.vip.FeedItemsCacheStore
import nl.brisabex.android.mpapi.BffApiService
import nl.brisabex.android.persistence.PersistenceStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@StabilityInferred(parameters = 0)
class L1ViewModelFactory(
    private val categoryId: Int,
    hzUserSettings: HzUserSettings,
    dbAdapter: PersistenceStore
) : ViewModelProvider.Factory, KoinComponent {

    private val api: MergedApi = ApiProvider.getInstance().mergedApi
    private val apiService: BffApiService = api.bffApiService
    /**
     * The feed repo gets the fixed label "L1_CATEGORY_FEED" and the FeedCache and
     * FeedItemsCacheStore objects. It reads the same dbAdapter that l1Repo gets.
     */
    private val feedRepo: FeedRepo =
        FeedRepo(api, hzUserSettings, dbAdapter, FeedCache, FeedItemsCacheStore, "L1_CATEGORY_FEED")
    private val l1Repo: L1Repo = L1Repo(apiService, dbAdapter)
    /**
     * StringProvider is resolved from Koin while the factory is being constructed, so Koin has to
     * be started before this factory is created.
     */
    private val l1UseCase: L1UseCase = L1UseCase(l1Repo, get<StringProvider>())

    /**
     * modelClass is ignored and the result is always an L1ViewModel. The unchecked cast only holds
     * when T is L1ViewModel or one of its supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return L1ViewModel(
            categoryId,
            feedRepo,
            l1UseCase,
            HzSearchSettings(
                BaseApplication.appContext
            ),
            get<AnalyticsTracker>()
        ) as T
    }
}
