/*
 * Holds fixed string category names for Google Analytics events.
 */
package nl.brisabex.android.utils.analytics;

/**
 * Google Analytics event categories.
 */
public class GACategory {

	public final static String RYI = "RYI";
	public final static String SYI = "SYI";
	public final static String MYMP = "MYMP";
	public final static String DEALS	= "Aanbieding";
	public final static String VIP = "VIP";
	/**
	 * Events using this constant are reported under the category Connectivity.
	 */
	public final static String PUSH_NOTIFICATIONS = "Connectivity";


}
