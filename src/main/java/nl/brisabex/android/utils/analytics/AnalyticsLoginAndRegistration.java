/*
 * Defines the registration-flow event names and three ready-made events for the begin, success and
 * cancel steps, each filed under the create-account category's tracking label.
 */
package nl.brisabex.android.utils.analytics;

import com.evtetec.android.tracking.analytics.AnalyticsEventData;
import com.evtetec.android.tracking.analytics.GAEventCategory;

public class AnalyticsLoginAndRegistration {
    static final String REGISTRATION_ATTEMPT = "UserRegistrationAttempt";
    static final String REGISTRATION_FAIL = "UserRegistrationFail";
    static final String REGISTRATION_BEGIN = "UserRegistrationBegin";
    static final String REGISTRATION_SUCCESS = "UserRegistrationSuccess";
    static final String REGISTRATION_CANCEL = "UserRegistrationCancel";


    /**
     * Each prebuilt event passes its name twice, as both action and label, so the begin event
     * carries the begin string in both fields.
     */
    public static final AnalyticsEventData REGISTRATION_BEGIN_EVENT = new AnalyticsEventData(GAEventCategory.CREATE_ACCOUNT.labelForTracking, REGISTRATION_BEGIN, REGISTRATION_BEGIN);
    public static final AnalyticsEventData REGISTRATION_SUCCESS_EVENT = new AnalyticsEventData(GAEventCategory.CREATE_ACCOUNT.labelForTracking, REGISTRATION_SUCCESS, REGISTRATION_SUCCESS);
    public static final AnalyticsEventData REGISTRATION_CANCEL_EVENT = new AnalyticsEventData(GAEventCategory.CREATE_ACCOUNT.labelForTracking, REGISTRATION_CANCEL, REGISTRATION_CANCEL);
}
