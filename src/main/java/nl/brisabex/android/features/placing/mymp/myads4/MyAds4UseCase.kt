package nl.brisabex.android.features.placing.mymp.myads4

import com.evtetec.android.core.datamodel.resource.Resource
import unnamed.MyAdsUpdateResponse
import unnamed.NdfcInterceptCheckController

/** One page of my ads, with the tabs when asked for. */
typealias Data = MyAds4Repo.MyAdsResult

/** What the server answers to a deletion. */
typealias AdsResult = MyAdsUpdateResponse

/** The page a logged-out user sees: no ads, and a total not known until the user logs in and the page loads. */
val emptyAdsResponse: Data
    get() = Data(emptyList(), AdListNotWorkingWithComposeCompiler.SIZE_UNKNOWN)

/**
 * The my-ads page's calls: its ads and drafts through [MyAds4Repo], and whether the seller still has
 * to declare whether they sell as a trader (asked once per page).
 */
class MyAds4UseCase(
    private val repo: MyAds4Repo,
    private val ndfcCheck: NdfcInterceptCheckController,
) {
    private var ndfcShown = false

    suspend fun getAds(status: String, offset: Int, limit: Int, withTabs: Boolean): Resource<Data> =
        repo.getAds(status, offset, limit, withTabs)

    suspend fun deleteAds(urns: Set<String>, reason: Int?): Resource<AdsResult?> = repo.deleteAds(urns, reason)

    suspend fun deleteInactiveAds(urns: Set<String>): Resource<AdsResult?> = repo.deleteInactiveAds(urns)

    suspend fun deleteDrafts(ids: List<Long>) = repo.deleteDrafts(ids)

    fun shouldShowNdfcScreen(): Boolean = !ndfcShown && ndfcCheck.shouldShowNdfcScreen()

    fun ndfcScreenShown() {
        ndfcShown = true
    }
}
