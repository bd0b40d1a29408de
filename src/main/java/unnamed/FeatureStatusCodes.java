package unnamed;

/**
 * Adds the feature codes 36500 to 36502 on top of those inherited from CommonStatusCodes.
 */
public final class FeatureStatusCodes extends CommonStatusCodes {
	/** Indicates that the current platform does not support the feature. */
	public static final int PLATFORM_NOT_SUPPORTED = 36500;
	/** Indicates that the API is not available. */
	public static final int API_NOT_AVAILABLE = 36501;
	/**
	 * Indicates that the user has not granted permission to use the feature.
	 *
	 */
	public static final int USER_PERMISSION_REQUIRED = 36502;

	/**
	 * Do not instantiate. Use the
	 * status codes provided here.
	 */
	private FeatureStatusCodes() {}

	/**
	 * @param statusCode status code to convert to a string.
	 * @return a string representation of status code
	 */
	@NonNull
	public static String getStatusCodeString(int statusCode) {
		switch (statusCode) {
		case PLATFORM_NOT_SUPPORTED:
			return "PLATFORM_NOT_SUPPORTED";
		case API_NOT_AVAILABLE:
			return "API_NOT_AVAILABLE";
		case USER_PERMISSION_REQUIRED:
			return "USER_PERMISSION_REQUIRED";
		// Any code not listed here falls back to the inherited CommonStatusCodes lookup.
		default:
			return CommonStatusCodes.getStatusCodeString(statusCode);
		}
	}
}
