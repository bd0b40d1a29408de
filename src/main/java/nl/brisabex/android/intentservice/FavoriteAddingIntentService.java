/*
 * Adds the ads listed in the AD_URNS extra to the favorites through the API, on the IntentService
 * worker thread. It reports the outcome as a local broadcast with action ACTION_RESP. The
 * broadcast carries a SUCCESS boolean, plus an ERROR holding the API message when a CapiException
 * is thrown. The public static inProgress flag is true only while a request is being handled.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.MpApi;

public class FavoriteAddingIntentService extends IntentService {
	/** Response action */
	public static final String ACTION_RESP = "nl.brisabex.android.intent.action.FAVORITES_ADDED";

	/** IN: List of adIds */
	public static final String AD_URNS = "adId";

	/** Indicates if the service is busy. */
    public static boolean inProgress = false;

    public FavoriteAddingIntentService() {
        super(FavoriteAddingIntentService.class.getSimpleName());
    }

	@Override
	protected void onHandleIntent(Intent intent) {
		inProgress = true;

		ArrayList<String> urns = intent.getStringArrayListExtra(AD_URNS);

		Intent result = new Intent();
		try {
			MpApi api = MpApplication.getInstance().getApi();
			api.addFavorites(urns);

			result.putExtra("SUCCESS", true);
		} catch (CapiException e) {
			result.putExtra("SUCCESS", false);
			result.putExtra("ERROR", e.getApiMessage());
		}

		// Cleared before the broadcast is sent, so a receiver that reads inProgress sees false.
		inProgress = false;

		result.setAction(ACTION_RESP);
		LocalBroadcastManager.getInstance(this).sendBroadcast(result);
	}
}
