/*
 * Static entry point to the Apptentive SDK for the whole app. setup registers the SDK with the key
 * from the string resources, then sends the current user id and the tablet flag as custom data.
 * triggerEvent and hasSurvey pass event names such as the constants below to the SDK, but only
 * while the process-wide surveysEnabled flag is set.
 */
package nl.brisabex.android.apptentive;

import android.app.Activity;

import com.apptentive.android.sdk.Apptentive;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpSettings;

public class ApptentiveWrapper {

    public static final String INIT = "init";
    // person/custom user data
    public static final String PERSON_DATA_USER_ID = "userId";
    // device/custom device data
    public static final String DEVICE_DATA_IS_TABLET = "deviceIsTablet";
    // event names
    public static final String TEST_SURVEY = "apptentive_v3";
    public static final String MAP_SEARCH = "mapSearchSurvey";
    public final static String PROFILE_PIC_TEST = "profilePicTest";
    public final static String PROFILE_PIC_CONTROL = "profilePicControl";
    public static final String HOMEPAGE_FEEDBACK = "newHomepageFeedback";

    public static final String SEARCH_MOTIVES = "search_motives";
    public static final String SAVED_SEARCHES = "savedSearches";
    public static final String CHAT = "messaging";
    /**
     * Shared by all callers in the process; it starts true, so surveys run until
     * setSurveysEnabled(false) is called.
     */
    private static boolean surveysEnabled = true;

    public static void setup(MpApplication application) {
        Apptentive.register(application, application.getString(R.string.apptentiveKey));
        setCurrentUserId();
    }

    public static void setCurrentUserId() {
        String encodedUserId = MpSettings.getCurrentEncryptedUserId();
        // A missing encrypted user id is sent as an empty string rather than null.
        Apptentive.addCustomPersonData(PERSON_DATA_USER_ID, encodedUserId == null ? "" : encodedUserId);
        Apptentive.addCustomDeviceData(DEVICE_DATA_IS_TABLET, MpApplication.getAppContext().getResources().getBoolean(R.bool.isTabletForAdsense));
    }

    public static boolean triggerEvent(Activity activity, String eventName) {
        // When surveys are disabled the && short-circuits, so engage is never called and false is
        // returned.
        return isSurveysEnabled() && Apptentive.engage(activity, eventName);
    }

    public static boolean hasSurvey(String eventName) {
        return isSurveysEnabled() && Apptentive.canShowInteraction(eventName);
    }

    public static boolean isSurveysEnabled() {
        return surveysEnabled;
    }

    public static void setSurveysEnabled(boolean surveysEnabled) {
        ApptentiveWrapper.surveysEnabled = surveysEnabled;
    }
}
