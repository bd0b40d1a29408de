package nl.brisabex.android.features.category.repo

import com.evtetec.android.core.datamodel.feeds.L1PageResponse
import com.evtetec.android.core.datamodel.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.brisabex.android.MpApplication
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.capi.CapiException
import nl.brisabex.android.datamodel.CategoryBucket
import nl.brisabex.android.datamodel.L1Category
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.features.vip.FeedItemsCacheStore
import nl.brisabex.android.mpapi.BffApiService
import nl.brisabex.android.persistence.PersistenceStore

/**
 * Content of the L1 category page. The buckets come from the classic API; each bucket lists the
 * categories of its sections, named as the category cache names them. The page's content sections come
 * from the BFF; the recent searches and recently viewed ads from the local store.
 */
class L1Repo(
    private val bffApiService: BffApiService,
    private val persistenceStore: PersistenceStore,
) {

    constructor(bffApiService: BffApiService, dataModel: MpDataModel) : this(bffApiService, dataModel.dbAdapter)

    /**
     * A recently viewed ad with the main category it was listed in, when that is known.
     */
    data class RecentlyViewedAd(
        val adId: String,
        val title: String,
        val displayPrice: String,
        val imageResource: String,
        val l1CategoryId: Int?,
    )

    suspend fun getL1PageContent(l1CategoryId: Int, tabSelected: String?): Resource<L1PageResponse> =
        withContext(Dispatchers.IO) {
            try {
                Resource.fromResponse(bffApiService.getL1PageContent(l1CategoryId, tabSelected).execute())
            } catch (e: java.io.IOException) {
                Resource.error(e.message)
            }
        }

    fun getRecentSearches(): List<SearchParams>? = persistenceStore.allRecentSearches

    /**
     * The recent-views table keeps no category, so an ad's main category is taken from the ad as the app's lists
     * last loaded it; an ad no list holds has none.
     */
    fun getRecentViewed(): List<RecentlyViewedAd> = persistenceStore.recentViewsList.map {
        RecentlyViewedAd(
            adId = it.adId,
            title = it.title.orEmpty(),
            displayPrice = it.displayPrice.orEmpty(),
            imageResource = it.imageResource.orEmpty(),
            l1CategoryId = FeedItemsCacheStore.findCachedItem(it.adId)?.adCategory?.let { category ->
                category.parentCategory?.categoryId ?: category.categoryId
            },
        )
    }

    suspend fun getCategoryBuckets(categoryId: Int): Resource<List<CategoryBucket>> = withContext(Dispatchers.IO) {
        try {
            val capiBuckets = MpApplication.getInstance().api.getBucketsForCategory(categoryId, null)
            Resource.success(capiBuckets.orEmpty().map { bucket ->
                CategoryBucket(
                    name = bucket.label ?: "",
                    categories = bucket.sections.orEmpty()
                        .flatMap { it.categoryIds }
                        .mapNotNull { id -> MpApplication.categoryCache.getCachedCategory(id)?.let { L1Category(id, it.name) } },
                )
            })
        } catch (e: CapiException) {
            Resource.error(e.message)
        }
    }
}
