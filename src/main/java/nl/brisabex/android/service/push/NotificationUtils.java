/*
 * Answers whether a push notification is meant for the user logged in on this device, by comparing
 * the target user id from the payload with the stored current user id.
 */
package nl.brisabex.android.service.push;

import android.text.TextUtils;

import com.evtetec.android.base.settings.HzUserSettings;

import org.koin.java.KoinJavaComponent;

public class NotificationUtils {

    /**
     * Resolved through Koin once, when the class is loaded, so the Koin container must be running
     * before first use.
     */
    private static HzUserSettings hzUserSettings = KoinJavaComponent.get(HzUserSettings.class);

    public static String getLoggedInUser() {
        return hzUserSettings.getCurrentUserId();
    }

    /**
     * An empty target matches any logged-in user; otherwise the ids are compared ignoring case, so
     * "AB12" matches "ab12", and a logged-out user (null id) never matches.
     */
    public static boolean isTargetUserCurrentlyLoggedIn(String targetUser) {
        String currentUser = getLoggedInUser();
        if (TextUtils.isEmpty(targetUser)) {
            return !TextUtils.isEmpty(currentUser);
        } else {
            return currentUser != null && currentUser.equalsIgnoreCase(targetUser);
        }
    }
}
