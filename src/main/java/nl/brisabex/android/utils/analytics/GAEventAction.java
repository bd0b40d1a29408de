package nl.brisabex.android.utils.analytics;

/** Use this class for defining Google Analytics Event Action definitions and values.*/
public class GAEventAction {

	/**
	 * The exact text Google Analytics reports as the event action.
	 */
	public static final String FEEDBACK = "Feedback";

}
