/*
 * Gates Apptentive surveys behind two static flags. surveysEnabled is on by default and set
 * directly; surveysAllowed is derived from the GDPR test and the user's consent. Triggering events
 * and checking for interactions return false without reaching Apptentive when either flag is off.
 * Constructing an instance or calling handleUserConsentUpdate recomputes surveysAllowed, and until
 * one of them runs it stays false.
 */
package nl.brisabex.android.surveys;

import android.app.Activity;
import android.content.res.Resources;

import com.apptentive.android.sdk.Apptentive;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.gdpr.UserConsentData;

public class ApptentiveWrapper {

    public static final String CHAT = "messaging";
    public static final String ALERT_CENTER = "notificaties";

    public static final String PROFILE_PIC_TEST = "profilePicTest";
    public static final String PROFILE_PIC_CONTROL = "profilePicControl";
    public static final String SAVED_SEARCHES = "savedSearches";

    public static final String PAYMENT = "show_payments_survey";
    public static final String TEST_SURVEY = "apptentive_v3";

    public static final String SEARCH_MOTIVES = "search_motives";
    public static final String MAP_SEARCH = "mapSearchSurvey";
    public static final String INIT = "init";

    public static final String HOMEPAGE_FEEDBACK = "newHomepageFeedback";

    private static boolean surveysEnabled = true;

    private static boolean surveysAllowed;

    private static final String PERSON_DATA_USER_ID = "userId";
    private static final String DEVICE_DATA_IS_TABLET = "deviceIsTablet";


    /*
     * Static methods
     */

    public static boolean triggerEvent(Activity activity, String eventCode) {
        if (showSurveys()) {
            return Apptentive.engage(activity, eventCode);
        } else {
            return false;
        }
    }

    public static boolean hasSurvey(String interactionType) {
        if (!showSurveys()) {
            return false;
        }

        return Apptentive.canShowInteraction(interactionType);
    }

    public static void setCurrentUserId() {

        String currentUserId = MpSettings.getCurrentEncryptedUserId();
        // A missing id is sent as an empty string, so the person data field is still set.
        currentUserId = currentUserId == null ? "" : currentUserId;

        Apptentive.addCustomPersonData(PERSON_DATA_USER_ID, currentUserId);

        Resources resources = MpApplication.getAppContext().getResources();
        boolean deviceIsTablet = resources.getBoolean(R.bool.isTabletForAdsense);
        Apptentive.addCustomDeviceData(DEVICE_DATA_IS_TABLET, Boolean.valueOf(deviceIsTablet));
    }

    public static void setup(final MpApplication context) {
        // Calls setCurrentUserId right after registering, so the user id and tablet flag are sent
        // on each setup.
        Apptentive.register(context, context.getString(R.string.apptentiveKey));
        setCurrentUserId();
    }

    public static void handleUserConsentUpdate(boolean abbaTest, UserConsentData userConsentData) {
        setSurveysAllowed(abbaTest, userConsentData);
    }

    private static boolean showSurveys() {
        return surveysEnabled && surveysAllowed;
    }

    private static void setSurveysAllowed(boolean abbaTest, UserConsentData userConsentData) {
        //Surveys are allowed if the ABBA test has been disabled, or if the test has been enabled,
        //and the user gave full consent
        ApptentiveWrapper.surveysAllowed = !abbaTest || (userConsentData != null && userConsentData.fullConsentGiven());
    }

    public static void setSurveysEnabled(boolean surveysEnabled) {
        ApptentiveWrapper.surveysEnabled = surveysEnabled;
    }

    /**
     * Used for its side effect: it reads the test flag and the stored consent and updates the
     * shared static state, which affects all callers.
     */
    public ApptentiveWrapper() {
        boolean gdprTestEnabled = MpApplication.getAbbaTestController().isGdprConsentDialogEnabled();
        UserConsentData userConsentData = MpSettings.getUserConsentData();
        setSurveysAllowed(gdprTestEnabled, userConsentData);
    }
}
