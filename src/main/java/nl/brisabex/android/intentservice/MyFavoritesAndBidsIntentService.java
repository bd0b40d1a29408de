/*
 * Fetches the user's favorites and bids in one API call and passes each list, with the response's
 * etag, to its own controller. It reports by local broadcast with action ACTION_RESP and SUCCESS,
 * plus ERROR on a CapiException. getMyFavoritesAndBidsInBackground starts the service unless
 * isLoadingData marks a run as busy. hasLoadedDataSuccesfully becomes true once a response has
 * been stored.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.json.FavoritesAndBidsWrapper;

/**
 * Intent to fetch my favorites and bids.
 * 
 */
public class MyFavoritesAndBidsIntentService extends IntentService {
	
	/** Response action */
	public static final String ACTION_RESP = "nl.brisabex.android.intent.action.MY_FAVS_AND_BIDS";
	
    /** IN: Etag */
    private static final String ETAG = "etag";
    private static boolean isLoadingData = false;
    public static boolean hasLoadedDataSuccesfully = false;
    
    public MyFavoritesAndBidsIntentService() {
        super(MyFavoritesAndBidsIntentService.class.getSimpleName());
    }
    
    public static void getMyFavoritesAndBidsInBackground(String eTag) {
    	if (!isLoadingData) {
    		Intent msgIntent = new Intent(MpApplication.appContext, MyFavoritesAndBidsIntentService.class);
    		msgIntent.putExtra(ETAG, eTag);
    		MpApplication.appContext.startService(msgIntent);
    	}
    }

	@Override
	protected void onHandleIntent(Intent intent) {
		isLoadingData = true;
		Intent result = new Intent();
		try {
			// The request uses the favorites controller's etag, so that etag decides whether the
			// server reports a change for both lists. A null reply means nothing changed and is
			// still reported as success.
			FavoritesAndBidsWrapper myAds = MpApplication.getInstance().getApi().getMyBidsAndFavorites(MpApplication.getInstance().getMyFavoritesController().getEtag());
			if (myAds != null) {
				MpApplication.getInstance().getMyFavoritesController().setData(myAds.favorites, myAds.etag);
				// Bids get the same etag as favorites, since the response carries a single one.
				MpApplication.getInstance().getMyBidsController().setData(myAds.bids, myAds.etag);
				hasLoadedDataSuccesfully = true;			
			} else {
				Log.d("MpApp", "ETAG: Favorites and bids not changed since last request.");
			}
			
			result.putExtra("SUCCESS", true);
		} catch (CapiException e) {
			result.putExtra("SUCCESS", false);
			result.putExtra("ERROR", e.getApiMessage());
		}
		isLoadingData = false;
		result.setAction(ACTION_RESP);
		result.addCategory(Intent.CATEGORY_DEFAULT);
		LocalBroadcastManager.getInstance(this).sendBroadcast(result);
	}
}
