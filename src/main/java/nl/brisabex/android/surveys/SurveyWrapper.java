/*
 * Keeps static survey gating state: a consent flag set by handleUserConsentUpdate and an enable
 * flag that starts true. showSurveys combines them, so surveys count as permitted only when both
 * are true. hasSurvey and triggerEvent run that check and return false whatever it yields.
 */
package nl.brisabex.android.surveys;

import android.app.Activity;

import com.evtetec.android.base.settings.HzUserSettings;

import nl.brisabex.android.MpApplication;

import org.koin.java.KoinJavaComponent;

public class SurveyWrapper {

    public static final String INIT = "init";

    public static final String PAYMENT = "show_payments_survey";

    /**
     * Starts false, so showSurveys reports false until a consent update passes true.
     */
    private static boolean surveysAllowed;

    private static boolean surveysEnabled = true;

    private static final String PERSON_DATA_USER_ID = "userId";

    private static final String DEVICE_DATA_IS_TABLET = "deviceIsTablet";

    /**
     * Fetched from Koin during static initialization of the class, so Koin must already be started
     * when any member here is first used.
     */
    private static HzUserSettings hzUserSettings = KoinJavaComponent.get(HzUserSettings.class);

    /**
     * Surveys are only allowed once the user has given consent.
     */
    public static void handleUserConsentUpdate(final boolean hasPermissionsAdvertisements) {
        surveysAllowed = hasPermissionsAdvertisements;
    }

    public static boolean hasSurvey(final String event) {
        showSurveys();
        return false;
    }

    public static void setSurveysEnabled(final boolean surveysEnabled) {
        SurveyWrapper.surveysEnabled = surveysEnabled;
    }

    public static void setup(final MpApplication brisabexApplication) {
        setCurrentUserId();
    }

    private static boolean showSurveys() {
        return surveysEnabled && surveysAllowed;
    }

    public static boolean triggerEvent(final Activity activity, final String event) {
        showSurveys();
        return false;
    }

    public static void setCurrentUserId() {}
}
