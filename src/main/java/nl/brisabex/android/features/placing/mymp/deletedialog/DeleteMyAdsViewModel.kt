/*
 * Backs a delete confirmation dialog for ads, drafts and favorites. The caller fills the state
 * through initialiseData. The radio group listener then records a reason and enables the positive
 * button. onPositiveButtonClicked dispatches on adType to one of three paths: deleting local
 * drafts, deleting own ads through the API, or removing favorites. Results reach observers through
 * adDeleteResponseLiveData or adsFavoriteRemoveLiveData, so initialiseData must run before the
 * click.
 */
package nl.brisabex.android.features.placing.mymp.deletedialog

import android.widget.RadioGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.tracking.analytics.AnalyticsPageType
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.utils.viewmodel.ScopedViewModel
import kotlinx.coroutines.launch
import nl.brisabex.android.R
import nl.brisabex.android.core.usecase.AdsFavoriteUseCase
import nl.brisabex.android.persistence.a
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import unnamed.g09
import unnamed.n2c
import unnamed.pv0
import unnamed.toResource
import unnamed.tp
import unnamed.yy8
import unnamed.zx8

internal class DeleteMyAdsViewModel(
    private val adTitleIfUnspecified: String,
    private val bffApiService: pv0,
    private val adsFavoriteUseCase: AdsFavoriteUseCase,
    private val myAdsController: g09,
    private val analyticsTracker: tp,
    private val dbAdapter: a,
) : ScopedViewModel(), RadioGroup.OnCheckedChangeListener {

    /**
     * While this stays INVALID, onPositiveButtonClicked falls into its empty branch and does
     * nothing.
     */
    var adType: AdType = AdType.INVALID
    internal var selectedDeleteReason: DeleteReason = DeleteReason.DELETE_REASON_NONE

    private var draftAdIds: List<Long> = emptyList()
    internal var adUrns: ArrayList<String> = ArrayList()
    internal var adTitle: String = adTitleIfUnspecified
    internal val positiveButtonIsEnabled = zx8<Boolean>()

    /**
     * Starts out false, so observers see the positive button disabled until onCheckedChanged posts
     * true.
     */
    init {
        positiveButtonIsEnabled.postValue(false)
    }

    private val _adDeleteResponseLiveData = zx8<AdDeleteResponseData>()
    val adDeleteResponseLiveData: LiveData<AdDeleteResponseData> = _adDeleteResponseLiveData

    private val _adsFavoriteRemoveLiveData = zx8<n2c<List<String>>>()
    val adsFavoriteRemoveLiveData: LiveData<n2c<List<String>>> = _adsFavoriteRemoveLiveData

    /**
     * Removes each stored draft by id, logs the drafts delete page view, then reports success; no
     * network request is made.
     */
    private fun deleteDraft() {
        launch {
            draftAdIds.forEach { id ->
                dbAdapter.deletePartialSyiAd(id)
            }
            analyticsTracker.sendPageView(GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("/MYMP/MYSYI%s", "/DELETE"), AnalyticsPageType.MY_DRAFTS_DELETE)
            _adDeleteResponseLiveData.value = AdDeleteResponseData(true)
        }
    }

    private fun deleteMyAd(includeDrafts: Boolean) {
        launch {
            analyticsTracker.sendPageView(GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("/MYMP/MYADS%s", "/DELETE"), AnalyticsPageType.MY_ADS_DELETE)
            // Drafts are removed before the empty check below, so a MINE_AND_DRAFT selection
            // holding only drafts still deletes them and then posts a default response.
            if (includeDrafts) {
                draftAdIds.forEach { id ->
                    dbAdapter.deletePartialSyiAd(id)
                }
            }
            // With no urns there is nothing to send to the API, so a default response is posted
            // and the coroutine ends.
            if (adUrns.isEmpty()) {
                _adDeleteResponseLiveData.value = AdDeleteResponseData()
                return@launch
            }
            // Only a single own ad carries the user's chosen reason; anything else is a bulk deletion
            val reason = if (isSingleDeleteForMyAd) reasonId else DELETE_AD_REASON_BULK_DELETION
            // For example, one urn with no drafts on a MINE type and SOLD_OTHERWISE checked sends
            // reason 4; two urns, or any MINE_AND_DRAFT selection, send 99.
            val deleteRequest = yy8.a(adUrns, reason)
            val result = bffApiService.deleteMyAds(deleteRequest).toResource()

            // Any status other than ERROR counts as success: the list controller refreshes and a
            // default response is posted.
            when (result.status) {
                ResourceStatus.ERROR -> {
                    _adDeleteResponseLiveData.value = AdDeleteResponseData(false, result.message)
                }
                else -> {
                    myAdsController.refresh()
                    _adDeleteResponseLiveData.value = AdDeleteResponseData()
                }
            }
        }
    }

    /**
     * The removal runs in a coroutine while the tracking loop below runs at once, so one removal
     * event per urn is sent before the result is known.
     */
    private fun deleteMyFavorite() {
        viewModelScope.launch {
            val resource = adsFavoriteUseCase.removeAdsFavoriteByAdUrns(adUrns)
            _adsFavoriteRemoveLiveData.value = resource
        }
        adUrns.forEach { adUrn ->
            trackEventForAd(adUrn)
        }
    }

    private fun trackEventForAd(adUrn: String) {
        analyticsTracker.sendEventForAd(GAEventCategory.VIP, "WatchlistRemoveSuccess", null, adUrn)
    }

    val isMyAd: Boolean
        get() = adType == AdType.MINE

    /**
     * Chosen by adType with the single/multiple flag, so it changes when initialiseData changes
     * the counts.
     */
    internal val message: Int
        get() = adType.message(isSingleItem)

    internal val reasonId: Int
        get() = selectedDeleteReason.reasonId

    /**
     * Null arguments fall back to an empty urn list, no drafts, the constructor's default title
     * and INVALID.
     */
    internal fun initialiseData(
        adUrnList: ArrayList<String>?,
        draftIds: List<Long>?,
        adTitle: String?,
        adType: AdType?,
    ) {
        this.adUrns = adUrnList ?: ArrayList()
        this.draftAdIds = draftIds ?: emptyList()
        this.adTitle = adTitle ?: adTitleIfUnspecified
        this.adType = adType ?: AdType.INVALID
    }

    internal val isSingleDeleteForMyAd: Boolean
        get() = isSingleItem && isMyAd

    /**
     * Counts urns and drafts together: one urn with no drafts is single, while one urn plus one
     * draft is not.
     */
    internal val isSingleItem: Boolean
        get() = adUrns.size + draftAdIds.size == 1

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        positiveButtonIsEnabled.postValue(true)
        // Any checked id other than soldViaTheApp maps to SOLD_OTHERWISE.
        selectedDeleteReason = if (checkedId == R.id.soldViaTheApp) DeleteReason.SOLD_VIA_THE_APP else DeleteReason.SOLD_OTHERWISE
    }

    internal fun onPositiveButtonClicked() {
        when (adType) {
            AdType.FAVORITE, AdType.BID -> deleteMyFavorite()
            AdType.MINE -> deleteMyAd(includeDrafts = false)
            AdType.MINE_AND_DRAFT -> deleteMyAd(includeDrafts = true)
            AdType.DRAFT -> deleteDraft()
            else -> {}
        }
    }

    companion object {
        /**
         * Sent in place of the user's reason whenever isSingleDeleteForMyAd is false.
         */
        const val DELETE_AD_REASON_BULK_DELETION: Int = 99
    }
}
