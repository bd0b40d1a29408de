/*
 * Loads one ad by its URN and source page, stores it in the shared MpDataModel as the current vip
 * ad, and reports the outcome two ways: a local SINGLE_AD_RESP broadcast with SUCCESS, the URN and
 * any ERROR, and a sticky MpAdUpdatedEvent on the EventBus. vipAdStatus is set to RETREIVING
 * before the request and to NORMAL after a successful one. When the ad needs relevant items, a
 * RelevantItemsIntentService is started for it. An error saying the ad was not found also deletes
 * that ad from the recent views in the database.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.datamodel.AdProxy;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.VipStatus;
import nl.brisabex.android.event.MpAdUpdatedEvent;

public class SingleAdIntentService extends IntentService {
	public static final String SINGLE_AD_RESP = "nl.brisabex.android.intent.action.SINGLE_AD_RECEIVED";

	public static final String URN = "ad_id";
	public static final String PAGE_LOCATION = "page_location";
	
    public SingleAdIntentService() {
        super(SingleAdIntentService.class.getSimpleName());
    }

    @Override
	protected void onHandleIntent(Intent intent) {
        MpDataModel dataModel = MpDataModel.getInstance();
        // Marks the vip ad as loading before the request; on failure the status is not set again
        // here.
        dataModel.vipAdStatus = VipStatus.RETREIVING;

		String adUrn = intent.getStringExtra(URN);
		String fromPage = intent.getStringExtra(PAGE_LOCATION);
		
        Intent returnIntent = new Intent();
        MpAdUpdatedEvent mpAdReceivedEvent = new MpAdUpdatedEvent();

		try {
            MpAd ad = MpApplication.getInstance().getApi().getSingleAd(adUrn, fromPage);

			// The model holds an AdProxy wrapping the ad, not the MpAd itself.
			dataModel.vipAd = new AdProxy(ad);
            dataModel.vipAdStatus = VipStatus.NORMAL;

            if (ad.needsQueryRelevantItems()) {
				Log.d("RELEVANT", String.format("Querying relevant items for %s", adUrn));
				queryRelevantItems(ad);
			}

            returnIntent.putExtra("SUCCESS", true);
            mpAdReceivedEvent.setMpAd(ad);

		} catch (CapiException e) {
            // Only the first error in the list is checked: it counts as not found when its message
            // equals the AdNotFoundsError string resource or its code is ADS_NOT_FOUND, and each
            // earlier test guards against a null or empty part of the error.
            if (e.getApiError() != null &&
                    e.getApiError().baseError != null &&
                    e.getApiError().baseError.errors != null &&
                    !e.getApiError().baseError.errors.isEmpty() &&
                    (getString(R.string.AdNotFoundsError).equals(e.getApiError().baseError.errors.get(0).message) ||
                            "ADS_NOT_FOUND".equals(e.getApiError().baseError.errors.get(0).code))) {

                MpDataModel.getInstance().getDbAdapter().deleteRecentView(adUrn);
            }

            returnIntent.putExtra("SUCCESS", false);
            returnIntent.putExtra("ERROR", e.getApiMessage());
            mpAdReceivedEvent.setError(e.getApiMessage());
        }
		
        // sending the return intent to the receiver.
        returnIntent.setAction(SINGLE_AD_RESP);
        returnIntent.putExtra(URN, adUrn);
        returnIntent.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(this).sendBroadcast(returnIntent);

        // sending the return intent with an EventBus.
        mpAdReceivedEvent.setUrn(adUrn);
        // Sticky, so a subscriber that registers after this post still receives the latest event.
        EventBus.getDefault().postSticky(mpAdReceivedEvent);
    }


	/**
	 * Starts RelevantItemsIntentService with the ad URN and its seller's user id, adding the
	 * category id only when the ad has a category.
	 */
	private void queryRelevantItems(MpAd ad) {
		Intent relInt = new Intent(this, RelevantItemsIntentService.class);
		relInt.putExtra("adId", ad.getAdUrn());
        if (ad.getAdCategory() != null) {
            relInt.putExtra("categoryId", ad.getAdCategory().categoryId);
        }
		relInt.putExtra("sellerId", ad.getUser().getUserId());
		startService(relInt);
	}
}
