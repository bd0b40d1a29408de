/*
 * Fetches the Google Analytics EasyTracker for the application context on every getTracker call.
 */
package nl.brisabex.android.utils.analytics;

import com.google.analytics.tracking.android.EasyTracker;

import nl.brisabex.android.MpApplication;

public class EasyTrackerV3Wrapper {
	
	public EasyTracker getTracker() {
		return EasyTracker.getInstance(MpApplication.getAppContext());
	}

}
