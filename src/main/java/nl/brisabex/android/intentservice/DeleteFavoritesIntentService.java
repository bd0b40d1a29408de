/*
 * Removes favorites for a list of ads and reports the result in a local broadcast with action
 * FAVORITES_REMOVED that echoes the ad ids. A logged-in user's favorites are deleted through the
 * API; otherwise they are deleted one by one from the local database.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.datamodel.MpDataModel;

public class DeleteFavoritesIntentService extends IntentService {

    public static final String AD_URNS = "adIds";
    public static final String ACTION_RESP = "nl.brisabex.android.intent.action.FAVORITES_REMOVED";

    public DeleteFavoritesIntentService() {
        super(DeleteFavoritesIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ArrayList<String> adIds = intent.getStringArrayListExtra(AD_URNS);
        final Intent resp = new Intent();

        try {
            // Starts true, so a null list reports success without doing any work.
            boolean success = true;
            if (adIds != null) {
                if (MpDataModel.isUserLoggedIn()) {
                    success = MpApplication.getInstance().getApi().deleteMyBidsAndFavorites(adIds);
                } else {
                    for (String adId : adIds) {
                        // The &= keeps looping after a failure and reports false if any deletion
                        // failed; for example, results true, false, true give false.
                        success &= MpDataModel.getInstance().getDbAdapter().deleteFavoriteByAdId(adId);
                    }
                }
            }

            // ERROR is set only when the API throws; a local database failure sends SUCCESS false
            // on its own.
            resp.putExtra("SUCCESS", success);
        } catch (CapiException e) {
            resp.putExtra("SUCCESS", false);
            resp.putExtra("ERROR", e.getApiMessage());
        }

        resp.setAction(ACTION_RESP);
        resp.putStringArrayListExtra(AD_URNS, adIds);
        LocalBroadcastManager.getInstance(DeleteFavoritesIntentService.this).sendBroadcast(resp);
    }

}
