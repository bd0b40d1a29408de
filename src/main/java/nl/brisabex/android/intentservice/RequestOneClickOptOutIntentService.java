/*
 * Calls the API's 1-click opt-out, which takes nothing from the intent, and broadcasts ACTION_RESP
 * locally with SUCCESS and, when a CapiException is thrown, the API's ERROR message. The static
 * inProgress flag is set around the call so callers can poll it.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;

/**
 * Sends a 1-click opt-out request and broadcasts the result.
 */
public class RequestOneClickOptOutIntentService extends IntentService {
    public static final String ACTION_RESP = "nl.brisabex.android.intent.action.ONE_CLICK_OPT_OUT";
    /**
     * Static, so it is shared by every instance and readable through isInProgress() without a
     * service reference.
     */
    private static boolean inProgress = false;

    public RequestOneClickOptOutIntentService() {
        super(RequestOneClickOptOutIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent returnIntent = new Intent(ACTION_RESP);

        try {
            inProgress = true;
            MpApplication.getInstance().getApi().oneClickOptOut();
            returnIntent.putExtra("SUCCESS", true);
        } catch (CapiException e) {
            returnIntent.putExtra("SUCCESS", false);
            returnIntent.putExtra("ERROR", e.getApiMessage());
        }
        // Reset before the broadcast so a receiver reacting to it sees no request running.
        inProgress = false;
        LocalBroadcastManager.getInstance(this).sendBroadcast(returnIntent);
    }

    public static boolean isInProgress() {
        return inProgress;
    }
}
