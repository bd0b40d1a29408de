/*
 * Sends a SendMessageData taken from the intent through an MpApi and broadcasts ACTION_RESP
 * locally. The result and error of the last run are kept in static fields that are cleared at the
 * start of every run, so a caller can read them through the getters after the broadcast or poll
 * isInProgress(). The second constructor lets an MpApi be supplied instead of the application's.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.MpApi;
import nl.brisabex.android.datamodel.SendMessageData;

/**
 * Sends a message in the background and broadcasts the result.
 * The last result and error are kept in this class.
 */
public class SendMessageIntentService extends IntentService {
	public static final String ACTION_RESP = "nl.brisabex.android.intent.action.SEND_MESSAGE_RESP";

	private static boolean inProgress = false;
	/**
	 * Boxed so null can mean no result: it becomes true after a successful send and otherwise
	 * stays null after reset().
	 */
	private static Boolean lastResult;
    private static String lastError;

	private MpApi mpApi;

	public static final String SEND_MESSAGE_DATA = "sendMessageData";

    public SendMessageIntentService() {
		this(MpApplication.getInstance().getApi());
	}
    
    public SendMessageIntentService(MpApi mpApi) {
        super(SendMessageIntentService.class.getSimpleName());
        this.mpApi = mpApi;
    }

    @Override
	protected void onHandleIntent(Intent intent) {
        Intent returnIntent = new Intent(ACTION_RESP);
		
		SendMessageData sendMessageData = (SendMessageData)intent.getSerializableExtra(SEND_MESSAGE_DATA);
		// Clears the previous run's result before this one, including when no data was passed.
		reset();
		
		if (sendMessageData != null) {
            try {
            	inProgress = true;
            	mpApi.sendMessage(sendMessageData);
                lastResult = true;
                // lastError ends up as an empty string after a success, the API message after a
                // failure, and null when no data was sent.
                lastError = "";
				
			} catch (CapiException e) {
                lastError = e.getApiMessage();

                returnIntent.putExtra("ERROR", lastError);
			}
		}
		
		// Carries lastResult, which is null unless the send succeeded.
		returnIntent.putExtra("SUCCESS", lastResult);
		
        inProgress = false;
        LocalBroadcastManager.getInstance(this).sendBroadcast(returnIntent);
	}
	
	public static boolean isInProgress() {
		return inProgress;
	}
	
	public static Boolean getLastResult() {
		return lastResult;
	}

    public static String getLastError() {
        return lastError;
    }
	
	/**
	 * Public, so callers can also clear the stored result themselves.
	 */
	public static void reset() {
		lastResult = null;
        lastError = null;
	}
}
