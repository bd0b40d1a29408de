/*
 * Flags an ad through MpApi.flagAd, using the AD_ID string and the serializable FlagAdData extras.
 * It reports the outcome by local broadcast with action ACTION_RESP and a SUCCESS extra, plus
 * ERROR when the API throws. The outcome is also kept in static fields, so a screen can poll
 * isInProgress, getLastResult and getLastError instead of listening for the broadcast; reset
 * clears the last outcome.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.MpApi;
import nl.brisabex.android.capi.json.FlagAdData;

/**
 * Flag Brisabex ad offer.
 *
 */
public class FlagBrisabexIntentService extends IntentService {
	/** Response action */
	public static final String ACTION_RESP = "nl.brisabex.android.intent.action.TIP_BRISABEX";

	/** Tipping ad data */
	public static final String TIP_DATA = "tip_data";

	/** Ad that to tip */
	public static final String AD_ID = "ad_id";

	private static boolean inProgress = false;
	private static String lastError;
	private static Boolean lastResult;

	private MpApi mpApi;

	public FlagBrisabexIntentService() {
		this(MpApplication.getInstance().getApi());
	}

	/**
	 * Takes the API to call, so another MpApi can be supplied; the no-argument constructor passes
	 * the application's.
	 */
	public FlagBrisabexIntentService(MpApi mpApi) {
		super(FlagBrisabexIntentService.class.getSimpleName());
		this.mpApi = mpApi;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Intent result = new Intent(ACTION_RESP);

		String adId = intent.getStringExtra(AD_ID);
		FlagAdData tipData = (FlagAdData) intent.getSerializableExtra(TIP_DATA);

		// Starts as false, so a missing AD_ID broadcasts SUCCESS false with no ERROR extra and
		// leaves lastError as it was.
		lastResult = false;
		if (adId != null) {
			try {
				inProgress = true;
				mpApi.flagAd(adId, tipData);
				lastResult = true;
				lastError = "";
			} catch (CapiException e) {
				lastError = e.getApiMessage();
				result.putExtra("ERROR", lastError);
			}
		}
		result.putExtra("SUCCESS", lastResult);

		inProgress = false;
		LocalBroadcastManager.getInstance(this).sendBroadcast(result);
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
	 * After this, getLastResult returns null until the next intent is handled, which tells "no
	 * outcome yet" apart from a failure.
	 */
	public static void reset() {
		lastResult = null;
		lastError = null;
	}
}
