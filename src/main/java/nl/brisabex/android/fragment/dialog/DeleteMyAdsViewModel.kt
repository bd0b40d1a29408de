/*
 * Holds the state of a delete-confirmation dialog and carries out the deletion it confirms.
 * initialiseData restores the URNs, title and ad type from a Bundle. onCheckedChanged records the
 * chosen reason and enables the positive button through LiveData. onPositiveButtonClicked then
 * picks the delete path from the ad type and records analytics. The type and URN list must be
 * restored first, because the message and the click handler both depend on them.
 */
package nl.brisabex.android.fragment.dialog

import android.os.Bundle
import android.widget.RadioGroup
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.greenrobot.event.EventBus
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.event.FavoritesDeletedEvent
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import nl.brisabex.android.features.placing.mymp.deletedialog.DeleteReason

private const val KEY_AD_URNS = "adUrns"
private const val KEY_AD_TYPE = "adType"
private const val KEY_AD_TITLE = "adTitle"

class DeleteMyAdsViewModel(
    private val adTitleIfUnspecified: String = DeleteMyAdsDialogFragment.AD_TITLE_IF_UNSPECIFIED,
    private val mpAnalyticsTracker: MpAnalyticsTracker = MpAnalyticsTracker.get()
) : ViewModel(), RadioGroup.OnCheckedChangeListener {

    /**
     * This starts as INVALID, and for that type the positive button does nothing until
     * initialiseData sets a real type.
     */
    private var adType = AdType.INVALID
    internal var selectedDeleteReason = DeleteReason.DELETE_REASON_NONE
    internal var adUrns: ArrayList<String> = ArrayList()
    internal var adTitle = adTitleIfUnspecified
    internal val positiveButtonIsEnabled = MutableLiveData<Boolean>()

    init {
        // postValue is delivered later on the main thread, so observers first see false and the
        // button stays disabled until a reason is checked.
        positiveButtonIsEnabled.postValue(false)
    }

    @StringRes
    internal fun getMessage(): Int = adType.message(adUrns.size == 1)

    internal fun getReasonId() = selectedDeleteReason.reasonId

    internal fun isSingleDeleteForMyAd() = adType == AdType.MINE && adUrns.size == 1

    internal fun initialiseData(savedInstanceState: Bundle?) {
        // A null bundle or a missing key gives an empty URN list and the fallback title. With no
        // bundle, the type lookup receives null.
        adUrns = savedInstanceState?.getStringArrayList(KEY_AD_URNS) ?: arrayListOf()
        adTitle = savedInstanceState?.getString(KEY_AD_TITLE) ?: adTitleIfUnspecified
        adType = AdType.fromInt(savedInstanceState?.getInt(KEY_AD_TYPE))
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Any choice enables the button. Every checked id other than soldViaTheApp maps to
        // SOLD_OTHERWISE.
        positiveButtonIsEnabled.postValue(true)
        //Select the corresponding delete reason
        selectedDeleteReason = if(checkedId == R.id.soldViaTheApp) DeleteReason.SOLD_VIA_THE_APP else DeleteReason.SOLD_OTHERWISE
    }

    internal fun onPositiveButtonClicked() = when(adType) {
        AdType.FAVORITE -> deleteMyFavorite()
        AdType.BID -> deleteMyBid()
        AdType.MINE -> deleteMyAd()
        AdType.INVALID -> Unit
    }

    private fun deleteMyAd() {
        // Only a single own ad is deleted with the chosen reason id. Several ads go through the
        // bulk call, which takes no reason.
        if(isSingleDeleteForMyAd()) {
            MpApplication.getInstance().myAdsController.deleteMyAd(adUrns[0], selectedDeleteReason.reasonId)
        } else {
            MpApplication.getInstance().myAdsController.deleteMyAds(adUrns)
        }

        mpAnalyticsTracker.trackPageViewOnInstance(
            GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("/MYMP/MYADS%s", "/DELETE"),
            AnalyticsPageType.MY_ADS_DELETE
        )
    }

    private fun deleteMyBid() {
        ApiProvider.getInstance().mergedApi.removeFavorites(adUrns)

        adUrns.forEach {
            trackEventForAd(it)
        }
    }

    private fun deleteMyFavorite() {
        // Logged-in users have their favorites removed through the API. Otherwise each favorite is
        // deleted from the local database, and a sticky FavoritesDeletedEvent tells later
        // subscribers which ids were removed.
        if(MpDataModel.getInstance().isUserLoggedIn)
        {
            ApiProvider.getInstance().mergedApi.removeFavorites(adUrns)
        }
        else
        {
            adUrns.forEach {
                MpDataModel.getInstance().dbAdapter.deleteFavoriteByAdId(it)
            }

            EventBus.getDefault().postSticky(FavoritesDeletedEvent().setDeletedAdIds(adUrns))
        }

        adUrns.forEach {
            trackEventForAd(it)
        }
    }

    private fun trackEventForAd(id: String) {
        mpAnalyticsTracker.trackEventForAdOnInstance(GAEventCategory.VIP, "WatchlistRemoveSuccess", null, id)
    }
}
