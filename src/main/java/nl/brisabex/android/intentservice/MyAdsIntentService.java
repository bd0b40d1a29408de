/*
 * Fetches the user's own ads from the API and hands a changed list to the application's my-ads
 * controller. It reports by local broadcast with action ACTION_RESP and a SUCCESS flag, plus ERROR
 * on a CapiException. getMyAdsInBackground starts the service unless isLoadingData marks a run as
 * busy. hasLoadedDataSuccesfully turns true once a list has been stored and is never set back to
 * false here.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.json.MyAdsWrapper;

/**
 * Intent to fetch my ads.
 * 
 */
public class MyAdsIntentService extends IntentService {

	/** Response action */
	public static final String ACTION_RESP = "nl.brisabex.android.intent.action.MY_ADS";
	
    /** IN: Etag */
    private static final String ETAG = "etag";
    
    /**
     * True from the start of onHandleIntent until just before the broadcast; getMyAdsInBackground
     * reads it to skip starting another run.
     */
    private static boolean isLoadingData = false;
    public static boolean hasLoadedDataSuccesfully = false;
    
    public MyAdsIntentService() {
        super(MyAdsIntentService.class.getSimpleName());
    }
    
    public static void getMyAdsInBackground(String eTag) {
    	if (!isLoadingData) {
    		Intent msgIntent = new Intent(MpApplication.appContext, MyAdsIntentService.class);
    		msgIntent.putExtra(ETAG, eTag);
    		MpApplication.appContext.startService(msgIntent);
    	}
    }

	@Override
	protected void onHandleIntent(Intent intent) {
		isLoadingData = true;
		Intent result = new Intent();
		try {
			// The etag sent comes from the my-ads controller. A null response means nothing
			// changed since that etag, and it is still reported as success.
			MyAdsWrapper myAds = MpApplication.getInstance().getApi().getMyAds(MpApplication.getInstance().getMyAdsController().getEtag());
			if (myAds != null) {
				MpApplication.getInstance().getMyAdsController().setData(myAds);
				hasLoadedDataSuccesfully = true;			
			} else {
				Log.d("MpApp", "ETAG: My ads not changed since last request.");
			}
			
			result.putExtra("SUCCESS", true);
		} catch (CapiException e) {
			result.putExtra("SUCCESS", false);
			result.putExtra("ERROR", e.getApiMessage());
		}
		result.setAction(ACTION_RESP);
		result.addCategory(Intent.CATEGORY_DEFAULT);
		isLoadingData = false;
		LocalBroadcastManager.getInstance(this).sendBroadcast(result);
	}
}
