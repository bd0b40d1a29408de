/*
 * Loads the signed-in user's profile from the API in a background worker, stores it in the data
 * model and settings, and tags analytics and crash reports with the user's ids.
 * getUserInfoInBackground starts the service from the application context. A sticky
 * UserInfoReceivedEvent is posted whether the request succeeded or threw CapiException, so
 * subscribers read the data model to learn the result.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.UserInfo;
import nl.brisabex.android.event.UserInfoReceivedEvent;
import nl.brisabex.android.utils.MpCrashAnalytics;
import com.evtetec.android.core.tracking.analytics.CustomDimension;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class CurrentUserInfoIntentService extends IntentService {

    public static void getUserInfoInBackground() {
        Intent msgIntent = new Intent(MpApplication.appContext, CurrentUserInfoIntentService.class);
        MpApplication.appContext.startService(msgIntent);
    }

    public CurrentUserInfoIntentService() {
        super(CurrentUserInfoIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            UserInfo userInfo = MpApplication.getInstance().getApi().getCurrentUserInfo();

            // A null result or a CapiException leaves the previous user and settings unchanged.
            if (userInfo != null) {
                MpDataModel.getInstance().currentUser = userInfo;
                MpSettings.storeEncryptedUserId(userInfo.encryptedId);
                MpSettings.setCurrentUserName(userInfo.name);

                // Reads back from settings the encrypted id stored two lines above.
                MpAnalyticsTracker.setCustomDimension(CustomDimension.MEMBER_ID, MpSettings.getCurrentEncryptedUserId());
                MpCrashAnalytics.setUsername(userInfo.id);
            }

        } catch (CapiException ignored) {}

        // The event carries no data; it only signals that the attempt finished.
        EventBus.getDefault().postSticky(new UserInfoReceivedEvent());
    }

}
