/*
 * Holds the app-wide constants: the log tag, the API response status and header names, a Dutch
 * locale, preference keys for dialog and onboarding counters and times, and the codes and limit
 * used by the ask-for-review flow.
 */
package nl.brisabex.android;

import java.util.Locale;

/**
 * Handy constants
 */
public class Constants {
    public static final String TAG = "MpApp";

    /** HTTP api response status **/
    public static final String SUCCESS = "SUCCESS";
    public static final String ERROR_MESSAGE = "ERROR";

    /** HTTP api header keys **/
    public static final String HEADER_KEY_TENANT = "ECG-Tenant";
    public static final String HEADER_KEY_LOCALE = "ECG-Locale";

    /** Dutch language with the Netherlands region, nl-NL, for texts formatted the Dutch way **/
    public static final Locale LOCALE_DUTCH = new Locale("nl", "NL");

    /** Timezone acronyms **/
    public static final String TIMEZONE_CET = "CET";

    /** Preferences **/
    public static final String SMILE_METRIC_DIALOG_SHOWN_COUNT = "smileMetricDialogShownCount";
    /**
     * Each count key has a matching time key with the same prefix, so both must be renamed
     * together.
     */
    public static final String SMILE_METRIC_DIALOG_SHOWN_TIME = "smileMetricDialogShownTime";
    public static final String REVIEW_QUICK_START_ON_BOARDING_SHOWN_COUNT = "reviewQuickStartOnBoardingShownCount";
    public static final String REVIEW_QUICK_START_ON_BOARDING_SHOWN_TIME = "reviewQuickStartOnBoardingShownTime";
    public static final String PAYMENT_QUICK_START_ON_BOARDING_SHOWN_COUNT = "paymentQuickStartOnBoardingShownCount";
    public static final String PAYMENT_QUICK_START_ON_BOARDING_SHOWN_TIME = "paymentQuickStartOnBoardingShownTime";

    /**
     * The stored key string differs from the constant's name, and changing the string would lose
     * values already saved under the old key.
     */
    public static final String PREFERENCE_KEY_SHOW_NOTIFICATION_PREFERENCES_DIALOG = "showEmailOptOutDialog";

    public static final String PREFERENCE_KEY_SHOW_ADDRESS_IMAGE_ATTACHMENT_TUTORIAL = "showAddressImageAttachmentTutorial";

    /** Ask for review **/
    public static final String PREFERENCE_KEY_NR_TIMES_APP_STARTED = "askForReviewNrTimesAppStarted";
    public static final String PREFERENCE_KEY_APP_VERSION_CODE = "askForReviewAppVersionCode";
    public static final String PREFERENCE_KEY_USER_ANSWER_REVIEW = "askForReviewUserAnswerReview";
    /**
     * Zero means the version code was never stored, and it is kept apart from the answer codes 1
     * to 3 below.
     */
    public static final int PREFERENCE_VALUE_NEVER_SET_APP_VERSION_CODE = 0;
    public static final int PREFERENCE_VALUE_ASK_FOR_REVIEW_LATER = 1;
    public static final int PREFERENCE_VALUE_ASK_FOR_REVIEW_YES = 2;
    public static final int PREFERENCE_VALUE_ASK_FOR_REVIEW_NO = 3;
    public static final int MAX_APP_STARTS_ASK_FOR_REVIEW = 10;

}
