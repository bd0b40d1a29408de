/*
 * Wraps the Apptentive SDK. Event-name constants either go to engage, which fires the event for an
 * activity, or go to a lookup that checks, against the application context, whether an interaction
 * currently applies to that event.
 */
package nl.brisabex.android.apptentive;

import android.app.Activity;

import com.apptentive.android.sdk.Apptentive;
import com.apptentive.android.sdk.module.engagement.EngagementModule;
import com.apptentive.android.sdk.module.engagement.interaction.InteractionManager;

import nl.brisabex.android.MpApplication;

public class ApptentiveEvents {

    public static final String INIT = "init";
    public static final String MAP_SEARCH = "mapSearchSurvey";
    public static final String SAVED_SEARCHES = "savedSearches";

    public static void triggerEvent(Activity activity, String eventName) {
        Apptentive.engage(activity, eventName);
    }

    public static boolean hasSurvey(String eventName) {
        // The label is built in the local/app namespace, so only interactions tied to app events
        // with this name are found.
        final String eventLabel = EngagementModule.generateEventLabel("local", "app", eventName);
        return (InteractionManager.getApplicableInteraction(MpApplication.getAppContext(), eventLabel) != null);
    }
}
