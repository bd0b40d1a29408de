/*
 * Builds one ad screen's view model from the screen's arguments. The arguments become a single
 * PageInfo. One VipRepo for the item urn and one coroutine scope are shared by the view model and
 * the use cases made here, so they all read and update the same repo state. The remaining
 * dependencies come from the factory's constructor or are resolved from Koin.
 */
package nl.brisabex.android.features.vip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.base.settings.UserCarVipViewsStore
import com.evtetec.android.feature.vip.config.ModuleConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import nl.brisabex.android.core.usecase.AdsFavoriteUseCase
import nl.brisabex.android.features.placing.mymp.deletedialog.reviews.BuyerReviewPickerActionUseCase
import nl.brisabex.android.features.vip.controllers.VipAnalyticsTracker
import nl.brisabex.android.features.vip.usecase.DidYouSellItUseCase
import nl.brisabex.android.features.vip.usecase.LoadItemUseCase
import nl.brisabex.android.features.vip.usecase.RegisterItemViewUseCase
import nl.brisabex.android.features.vip.usecase.RelevantSuggestionsUseCase
import nl.brisabex.android.mpapi.VipApiService
import nl.brisabex.android.persistence.PersistenceStore

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import unnamed.CarVipSectionMapper
import unnamed.TrackersHolder

/**
 * Builds the [VipViewModel] of one ad screen with its use cases, from the screen's arguments.
 */
class VipViewModelFactory(
    private val searchSessionId: Int,
    private val itemUrn: String,
    private val isPreview: Boolean,
    private val isComparison: Boolean,
    private val pageLocation: String?,
    private val correlationId: String?,
    private val casTrackingData: String?,
    private val directSelection: Boolean,
    private val persistenceManager: PersistenceStore,
    private val cacheSource: VipItemCache.Source,
    private val vipAnalyticsTracker: VipAnalyticsTracker,
    private val userSettings: HzUserSettings,
    private val fbEventsTracker: TrackersHolder,
    private val moduleConfig: ModuleConfig,
    private val carVipViewsStore: UserCarVipViewsStore,
    private val buyerReviewPickerActionUseCase: BuyerReviewPickerActionUseCase,
    private val isBuyItNowEnabled: Boolean,
) : ViewModelProvider.Factory, KoinComponent {

    /**
     * Returns a VipViewModel whatever modelClass is asked for; the unchecked cast to T is
     * silenced.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The same PageInfo goes to the view model and to three of the use cases, so they all send
        // one set of page location, correlation id and tracking data.
        val pageInfo = PageInfo(
            itemUrn = itemUrn,
            isPreview = isPreview,
            isComparison = isComparison,
            pageLocation = pageLocation,
            correlationId = correlationId,
            casTrackingData = casTrackingData,
            isDirectSelectionByUser = directSelection,
            source = cacheSource,
            searchSessionId = searchSessionId,
        )
        // The repo keeps items in the process-wide FeedItemsCacheStore by default, so what it
        // caches is visible to other screens using the same source.
        val repo = VipRepo(itemUrn, get<VipApiService>())
        // SupervisorJob lets one child coroutine fail without cancelling the others, and
        // Dispatchers.Main runs them on the main thread. The scope is handed both to
        // LoadItemUseCase and to the view model as loadScope.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // Koin's get() with no type argument takes the type from the matching parameter of the
        // view model.
        return VipViewModel(
            pageInfo = pageInfo,
            analyticsTracker = vipAnalyticsTracker,
            loadItemUseCase = LoadItemUseCase(pageInfo, repo, scope),
            registerItemViewUseCase = RegisterItemViewUseCase(pageInfo, repo),
            relevantSuggestionsUseCase = RelevantSuggestionsUseCase(pageInfo, repo),
            adsFavoriteUseCase = get<AdsFavoriteUseCase>(),
            didYouSellItUseCase = DidYouSellItUseCase(repo),
            repo = repo,
            dbAdapter = persistenceManager,
            carVipSectionUIMapper = get<CarVipSectionMapper>(),
            moduleConfig = moduleConfig,
            carVipViewsStore = carVipViewsStore,
            buyerReviewPickerActionUseCase = buyerReviewPickerActionUseCase,
            vipNdfcUseCase = get(),
            optimizelyTracker = get(),
            luckyNumberProvider = get(),
            loadScope = scope,
        ) as T
    }
}
