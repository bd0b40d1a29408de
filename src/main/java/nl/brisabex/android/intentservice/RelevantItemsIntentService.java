/*
 * Fetches the items related to one ad, given by the AD_ID, SELLER_ID and CATEGORY_ID extras. It
 * attaches them to the matching ads held in memory: the data model's vipAd, or else the ads of the
 * current search session. The outcome goes out twice. One is a local broadcast with action
 * ACTION_RESP, carrying SUCCESS, ERROR on failure, and the ad id. The other is a sticky
 * RelevantItemsEvent on the default EventBus, carrying the URN, the items and their type, or the
 * error.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import de.greenrobot.event.EventBus;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.search.SearchController;
import nl.brisabex.android.activity.search.SearchSession;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.json.RelevantItemsWrapper;
import nl.brisabex.android.datamodel.CapiAd;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.event.RelevantItemsEvent;

/**
 * Intent that shows actual relevant items.
 * 
 */
public class RelevantItemsIntentService extends IntentService {

	/** Response action */
	public static final String ACTION_RESP = "nl.brisabex.android.intent.action.RELEVANT_ITEMS";

	/** In = integer */
	public static final String CATEGORY_ID = "categoryId";

	/** In = string */
	public static final String SELLER_ID = "sellerId";

	/** In = string, out = string */
	public static final String AD_ID = "adId";

	public RelevantItemsIntentService() {
		super(RelevantItemsIntentService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Intent result = new Intent();

		// Defaults to -1 when the caller sends no category.
		int categoryId = intent.getIntExtra(CATEGORY_ID, -1);
		String sellerId = intent.getStringExtra(SELLER_ID);
		String adId = intent.getStringExtra(AD_ID);

		RelevantItemsEvent event = null;
		try {
			RelevantItemsWrapper relevantItems = MpApplication.getInstance().getApi().getRelevantItemsForAd(adId, sellerId, categoryId);

			CapiAd.RelevantItemsType type = CapiAd.RelevantItemsType.fromCapiString(relevantItems.resultType);

			// Try to find the Ad in the Vip Ad
			MpAd ad = MpDataModel.getInstance().vipAd;
			// When vipAd's URN matches, only vipAd is updated; the search session is searched only
			// otherwise.
			if (ad != null && ad.getAdUrn() != null && ad.getAdUrn().equals(adId)) {
				ad.setRelevantItems(relevantItems.items, type);
			} else {
				// Find the Ad in the current session
				SearchSession session = SearchController.getInstance().getCurrentSearchSession();
				if (session != null) {
					List<MpAd> ads = SearchController.getInstance().getAds(session.id);
					if (ads != null) {
						// Every matching ad in the session list gets the items, not just the
						// first, so repeated entries of one ad are all updated.
						for (MpAd searchAd : ads) {
							if (searchAd != null && adId.equals(searchAd.getAdUrn())) {
								searchAd.setRelevantItems(relevantItems.items, type);
							}
						}
					}
				}
			}

			result.putExtra("SUCCESS", true);
			event = new RelevantItemsEvent().setUrn(adId).setItems(relevantItems.items).setItemType(type);
		} catch (CapiException e) {
			result.putExtra("SUCCESS", false);
			result.putExtra("ERROR", e.getApiMessage());
			event = (RelevantItemsEvent) new RelevantItemsEvent().setError(e.getApiMessage());
		}
		result.setAction(ACTION_RESP);
		// Added on both the success and the failure path, so a receiver can ignore broadcasts that
		// belong to another ad.
		result.putExtra(AD_ID, adId);
		result.addCategory(Intent.CATEGORY_DEFAULT);
		LocalBroadcastManager.getInstance(this).sendBroadcast(result);
		// Posted after the broadcast; because it is sticky, it also reaches subscribers that
		// register later.
		EventBus.getDefault().postSticky(event);
	}
}
