/*
 * Removes the user's bids and favorites for a list of ads through one API call and reports the
 * outcome in a local broadcast with action BIDS_REMOVED. The broadcast carries SUCCESS, ERROR when
 * a CapiException is thrown, and the same ad id list under AD_URNS so receivers know which ads the
 * result concerns.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;

public class DeleteBidsIntentService extends IntentService {

    public static final String AD_URNS = "adIds";
    public static final String ACTION_RESP = "nl.brisabex.android.intent.action.BIDS_REMOVED";

    public DeleteBidsIntentService() {
        super(DeleteBidsIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // May be null if the extra is absent; it is passed to the API as is.
        ArrayList<String> adIds = intent.getStringArrayListExtra(AD_URNS);
        final Intent resp = new Intent();

        try {
            boolean success = MpApplication.getInstance().getApi().deleteMyBidsAndFavorites(adIds);
            // The API's boolean is forwarded, so SUCCESS can be false without any ERROR.
            resp.putExtra("SUCCESS", success);
        } catch (CapiException e) {
            resp.putExtra("SUCCESS", false);
            resp.putExtra("ERROR", e.getApiMessage());
        }

        resp.setAction(ACTION_RESP);
        resp.putStringArrayListExtra(AD_URNS, adIds);
        LocalBroadcastManager.getInstance(DeleteBidsIntentService.this).sendBroadcast(resp);
    }

}
