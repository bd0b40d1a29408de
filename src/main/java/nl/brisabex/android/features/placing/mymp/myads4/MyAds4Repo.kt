/*
 * Loads and deletes the user's ads, mixing remote ads with drafts stored in a local database.
 * getAds reads drafts through Syi2Dao for status "draft" and calls MyAdsApi for any other status.
 * Both paths yield a Retrofit Response, so status tagging, the optional drafts tab and toResource
 * treat them alike. Ads are deleted through the API and drafts through the DAO, all on ioContext.
 */
package nl.brisabex.android.features.placing.mymp.myads4

import android.database.sqlite.SQLiteDatabase
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.BoostedCounts
import com.evtetec.android.core.datamodel.MpPicture
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.core.datamodel.PriceType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.feature.mympvertical.myads4.MyAdsApi
import com.evtetec.android.networking.toResource
import nl.brisabex.android.datamodel.PartialAd
import nl.brisabex.android.features.placing.mymp.deletedialog.DeleteReason
import nl.brisabex.android.persistence.Syi2Dao
import retrofit2.Response as ApiResponse
import unnamed.JsonMapperProvider as JsonMapper
import unnamed.MapUtils
import unnamed.StringKeys
import unnamed.SyiDraftPayload as DraftData

class MyAds4Repo(
    private val api: MyAdsApi,
    dbSource: SQLiteDatabase,
    private val stringProvider: StringProvider,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) {

    private val syi2Dao = Syi2Dao(dbSource)

    suspend fun getAds(
        status: String,
        offset: Int,
        limit: Int,
        withTabs: Boolean = false,
    ): Resource<MyAdsResult> = withContext(ioContext) {
        // Drafts are stored locally, all other statuses come from the API
        val response = if (status == "draft") getDrafts(syi2Dao) else api.getMyAds(status, offset, limit, withTabs)
        // Every returned ad gets the requested status written onto it, replacing any status the
        // source set.
        response.body()?.myAds?.forEach { it.status = status }
        // This also runs for the "draft" status, where the drafts body has no tabs, so the result
        // holds only the drafts tab.
        if (withTabs) addDraftsTab(response)
        response.toResource()
    }

    private fun addDraftsTab(response: ApiResponse<MyAdsResult>) {
        // Tabs are changed on the body itself, so a response without a body is left as it is.
        if (response.body() == null) return

        val drafts = getDrafts(syi2Dao)
        // No tab is added when there are no drafts; with 3 drafts, Tab(title, "draft", 3) goes in
        // at index 0, before the API's tabs.
        if (drafts.body()?.myAdsTotalCount == null || drafts.body()?.myAdsTotalCount == 0) return

        val tab = Tab(
            stringProvider.getTranslatedString(StringKeys.adStatusDraftTag),
            "draft",
            drafts.body()!!.myAdsTotalCount
        )

        val list = (response.body()?.tabs ?: emptyList()).toMutableList()
        list.add(0, tab)
        response.body()?.tabs = list
    }

    /**
     * Wraps the local rows in a successful Response; every draft is returned regardless of offset
     * and limit, and the total count is the number of rows.
     */
    private fun getDrafts(dao: Syi2Dao): ApiResponse<MyAdsResult> {
        val drafts = dao.getAllDrafts()
        return ApiResponse.success(MyAdsResult(drafts.map { it.toAd() }, drafts.size))
    }

    /**
     * Parses the stored JSON payload; a missing title becomes "", a missing price type becomes
     * FIXED and a missing price becomes 0. The urn is the row id as text, and a null id throws
     * here.
     */
    private fun Syi2Dao.Record.toAd() = Ad("draft").also {
        val draft = JsonMapper.camelCase.readValue(data, DraftData::class.java)
        val locale = BaseApplication.stringProvider.getTranslatedString(StringKeys.locale)

        it.urn = id!!.toString()
        it.title = MapUtils.getString(draft.map, DraftData.titleForLocale(locale)) ?: ""
        it.priceType = PriceType.fromId(
            MapUtils.getInt(draft.map, "form_price_type") ?: PriceType.FIXED.id
        )
        it.priceAmount = MapUtils.getInt(draft.map, "form_price")?.toLong() ?: 0L
        it.pictures = (draft.pictures ?: emptyList()).map { pic -> pic.toMpPicture() }
        it.statusText = stringProvider.getTranslatedString(StringKeys.adStatusDraftTag)
    }

    private fun Picture.toMpPicture() = MpPicture().also {
        // Only the field matching the picture's subclass is set; the other two stay null.
        it.fileName = (this as? Picture.FromFile)?.fileName
        it.medium = (this as? Picture.FromHttpLink)?.httpLink
        it.contentUri = (this as? Picture.FromContent)?.contentUri
    }

    suspend fun deleteAds(urns: Set<String>, reason: Int?) = withContext (ioContext) {
        // A null reason is sent as the DELETE_REASON_NONE id.
        api.deleteMyAds(MyAdsApi.DeleteMyAdsBody(urns.toList(), reason ?: DeleteReason.DELETE_REASON_NONE.reasonId)).toResource()
    }

    suspend fun deleteDrafts(ids: Collection<Long>) = withContext (ioContext) {
        // Each id is deleted in its own DAO call, in the collection's order.
        ids.forEach {
            syi2Dao.deleteDraft(it)
        }
    }

    suspend fun deleteInactiveAds(urns: Set<String>) = withContext (ioContext) {
        api.deleteMyInactiveAds(MyAdsApi.DeleteMyInactiveAdsBody(urns)).toResource()
    }

    open class MyAdsResult(
        var myAds: List<Ad>? = null,
        var myAdsTotalCount: Int? = null,
        var tabs: List<Tab>? = null,
        var canShowSmbBundleMarketingDialog: Boolean? = null
    )

    class Ad(
        var status: String? = null,
        var statusText: String? = null,
        var blockingReason: BlockingReason? = null,
        var boostedCounts: BoostedCounts? = null
    ) : PartialAd()

    class BlockingReason(
        var id: String? = null,
        var text: String? = null
    )

    class Tab(
        var title: String? = null,
        var status: String? = null,
        var count: Int? = null,
    ) {

        /**
         * Equality and hash use only status, so two tabs with the same status are equal even when
         * their titles or counts differ.
         */
        override fun hashCode(): Int {
            return (status ?: "").hashCode()
        }

        override fun equals(other: Any?): Boolean {
            return status == (other as? Tab)?.status
        }
    }
}
