/*
 * Schedules the user's ad operations on BffApiService and pairs each request with a callback that
 * reports the outcome, so none of these methods returns a result directly. Single and bulk
 * deletion share one endpoint and one callback type and differ only in the reason code they send.
 */
package nl.brisabex.android.bffapi.myads

import de.greenrobot.event.EventBus

import nl.brisabex.android.MpApplication
import nl.brisabex.android.capi.CapiService
import nl.brisabex.android.datamodel.BuyFeatures
import nl.brisabex.android.mpapi.BffApiService

class MyAdsBffApiImpl(
        private val apiService: BffApiService,
        private val capi: CapiService
) : MyAdsBffApi{

    override fun buyFeatures(features: BuyFeatures) {
        apiService.buyFeatures(features).enqueue(BuyFeaturesCallback(features))
    }

    override fun deleteMyAd(itemId: String, reason: Int) {
        apiService.deleteMyAd(BffApiService.DeleteAdBody(listOf(itemId), reason))
                .enqueue(DeleteMyAdsCallback(itemId))
    }

    override fun deleteMyAds(itemIds: List<String>) {
        // Bulk deletion always sends the fixed reason DELETE_AD_REASON_BULK_DELETION instead of a
        // caller-supplied one.
        apiService.deleteMyAd(BffApiService.DeleteAdBody(itemIds, DELETE_AD_REASON_BULK_DELETION))
                .enqueue(DeleteMyAdsCallback(itemIds))
    }

    override fun extendMyAd(itemId: String) {
        apiService.extendMyAd(itemId).enqueue(ExtendMyAdCallback(itemId, EventBus.getDefault(), capi))
    }

    override fun getMyAds(requestEtag: String?) {
        apiService.getMyAds(requestEtag).enqueue(GetMyAdsCallback(MpApplication
                .getInstance().myAdsController))
    }
}
