/*
 * Calls the API's 1-click opt-in for a reference order id passed in the intent, then broadcasts
 * ACTION_RESP locally with a SUCCESS flag and, when the API throws, its ERROR message. A static
 * flag lets callers poll whether a request is running.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;

/**
 * Sends a 1-click opt-in request for the given reference order and broadcasts the result.
 */
public class RequestOneClickOptInIntentService extends IntentService {
	public static final String ACTION_RESP = "nl.brisabex.android.intent.action.ONE_CLICK_OPT_IN";
	/**
	 * Static, so it is shared by every instance; it is true only while the API call runs.
	 */
	private static boolean inProgress = false;

	public static final String REFERENCE_ORDER_ID = "referenceOrderId";

	public RequestOneClickOptInIntentService() {
		super(RequestOneClickOptInIntentService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		Intent returnIntent = new Intent(ACTION_RESP);

		String referenceOrderId = intent.getStringExtra(REFERENCE_ORDER_ID);

		boolean success = false;

		// Without an id no call is made, and the broadcast goes out with SUCCESS false and no
		// ERROR.
		if (referenceOrderId != null) {
			try {
				inProgress = true;
				MpApplication.getInstance().getApi().oneClickOptIn(referenceOrderId);
				success = true;
			} catch (CapiException e) {
				returnIntent.putExtra("ERROR", e.getApiMessage());
			}
		}

		returnIntent.putExtra("SUCCESS", success);

		// Cleared before the broadcast so a receiver that checks isInProgress() sees false.
		inProgress = false;
		LocalBroadcastManager.getInstance(this).sendBroadcast(returnIntent);
	}

	public static boolean isInProgress() {
		return inProgress;
	}
}
