/*
 * Fetches the 1-click status from the API and broadcasts ACTION_RESP locally. On success the
 * broadcast carries SUCCESS true and the status under ONE_CLICK_STATUS; on a CapiException it
 * carries only SUCCESS false and ERROR.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;

/**
 * Requests the 1-click status and broadcasts it.
 */
public class RequestOneClickStatusIntentService extends IntentService {
    public static final String ACTION_RESP = "nl.brisabex.android.intent.action.ONE_CLICK_STATUS";
    /**
     * Receivers should read this extra only when SUCCESS is true, because it is absent after a
     * failure.
     */
    public static final String ONE_CLICK_STATUS = "oneClickStatus";

    public RequestOneClickStatusIntentService() {
        super(RequestOneClickStatusIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent returnIntent = new Intent(ACTION_RESP);

        try {
            boolean oneClickStatus = MpApplication.getInstance().getApi().getOneClickStatus();
            returnIntent.putExtra("SUCCESS", true);
            returnIntent.putExtra(ONE_CLICK_STATUS, oneClickStatus);
        } catch (CapiException e) {
            returnIntent.putExtra("SUCCESS", false);
            returnIntent.putExtra("ERROR", e.getApiMessage());
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(returnIntent);
    }

}
