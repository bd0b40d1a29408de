/*
 * Keeps notification switches in the default shared preferences and sends the enabled types to the
 * server. Push and email registration read the current FCM token and call the merged API only for
 * a logged-in user with a non-empty token, sending the lists chosen by NotificationPrefsFragment.
 * Combined chat-or-bid keys mirror the separate chat and bid keys. A migration creates the
 * combined push key, and email subscriptions passed in update the keys and post a sticky EventBus
 * event when the combined value changes.
 */
package nl.brisabex.android.service.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.preferences.NotificationPrefsFragment;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.event.EmailNotificationUpdatedEvent;

/**
 * Responsible for all notification related interactions, such as turning notifications on/off
 * and refreshing them when needed.
 */
public class NotificationsController {

    /**
     * Reads the token from Firebase on each call; every path that uses it checks for null or empty
     * before contacting the API.
     */
    private String getFcmToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    private void unregisterOnLogout() {

        final String fcmToken = getFcmToken();

        if (!TextUtils.isEmpty(fcmToken)) {
            // Sends the token with a null type list instead of the enabled types, and only when a
            // token exists.
            ApiProvider.getInstance().getMergedApi().registerForPushNotification(fcmToken, null);
        }
    }

    /**
     * Copies the current value of preferenceKey, or false when it is unset, onto every key in
     * notificationTypes. For example, with the combined push key stored as true, both the chat and
     * bid push keys become true.
     */
    public void changeNotificationSetting(Context context, String preferenceKey, ArrayList<String> notificationTypes) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        boolean enablePush = preferences.getBoolean(preferenceKey, false);

        setNotificationEnableState(editor, notificationTypes, enablePush);

        editor.apply();
    }

    /**
     * Takes a resource id, not a key string, and maps a combined preference to the keys it stands
     * for. Any other id yields null rather than an empty list.
     */
    public ArrayList<String> getBidAndMessagingPrefsKey(Context context, int preferenceKey) {
        ArrayList<String> types = new ArrayList<>();
        switch (preferenceKey) {
            case R.string.chatOrBidInAppPushMessageNotificationKey:
                types.add(context.getString(R.string.chatMessageNotificationKey));
                types.add(context.getString(R.string.newBidNotificationKey));
                return types;
            case R.string.chatOrBidInEmailNotificationKey:
                types.add(context.getString(R.string.chatMessageEmailNotificationKey));
                types.add(context.getString(R.string.newBidEmailNotificationKey));
                return types;
            default:
                return null;
        }
    }

    public void handleUserLogout() {
        unregisterOnLogout();
    }

    /**
     * Builds the combined push key from the chat and bid keys, each defaulting to true, and writes
     * the result back to both keys so all three agree. For example, chat false and bid true give
     * true for all three.
     */
    public void mergeChatAndBidNotificationValue(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        //Already migrated
        if (preferences.contains(context.getString(R.string.chatOrBidInAppPushMessageNotificationKey))) {
            return;
        }
        final SharedPreferences.Editor editor = preferences.edit();

        boolean chatMessageValue = preferences.getBoolean(context.getString(R.string.chatMessageNotificationKey), Boolean.TRUE);
        boolean bidValue = preferences.getBoolean(context.getString(R.string.newBidNotificationKey), Boolean.TRUE);
        boolean mergedValue = chatMessageValue || bidValue;

        editor.putBoolean(context.getString(R.string.chatOrBidInAppPushMessageNotificationKey), mergedValue);
        editor.putBoolean(context.getString(R.string.chatMessageNotificationKey), mergedValue);
        editor.putBoolean(context.getString(R.string.newBidNotificationKey), mergedValue);

        editor.apply();
    }

    /**
     * Both calls do nothing when the user is logged out or there is no token.
     */
    public void refreshRegistrations() {
        registerForPushNotifications();
        registerForEmailNotifications();
    }

    public void registerForEmailNotifications() {
        final String fcmToken = getFcmToken();

        if (MpDataModel.isUserLoggedIn() && !TextUtils.isEmpty(fcmToken)) {
            ArrayList<String> apiNotifications = NotificationPrefsFragment.getEmailNotificationsToEnableThroughApi();
            if (apiNotifications != null){

                ApiProvider.getInstance().getMergedApi().registerForEmailNotification(fcmToken, apiNotifications);
            }
        }
    }

    public void registerForPushNotifications() {
        final String fcmToken = getFcmToken();
        registerForPushNotifications(fcmToken);
    }

    /**
     * Stores the email notification subscriptions in the shared preferences; an empty list
     * disables the chat and bid email notifications.
     * @param emailNotifications the email notification keys to enable
     */
    public void setEmailNotificationSubscriptions(ArrayList<String> emailNotifications) {
        if (emailNotifications == null){
            return;
        }
        Context appContext = MpApplication.getAppContext();
        boolean value;

        String chatOrBidInEmailNotificationKey = appContext.getString(R.string.chatOrBidInEmailNotificationKey);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        boolean hasChange = false;

        // An empty list is treated as unsubscribing: it is replaced by the chat and bid email keys
        // with the value false. A non-empty list sets all of its keys to true.
        if(emailNotifications.size() == 0) {
            emailNotifications = getBidAndMessagingPrefsKey(appContext, R.string.chatOrBidInEmailNotificationKey);
            value = false;
        } else {
            value = true;
        }
        // A change is flagged only when the combined key already exists and differs, so the first
        // write never posts. For example, a stored true with an empty list gives false, so
        // hasChange is true.
        if (sharedPreferences.contains(chatOrBidInEmailNotificationKey) && value != sharedPreferences.getBoolean(chatOrBidInEmailNotificationKey, true)) {
            hasChange = true;
        }
        // The combined key always takes the same value; when the list passed in was non-empty,
        // this appends to the caller's list.
        emailNotifications.add(chatOrBidInEmailNotificationKey);
        setNotificationEnableState(editor, emailNotifications, value);

        editor.apply();
        if (hasChange) {
            EventBus eventBus = EventBus.getDefault();
            // Sticky, so a subscriber that registers after this call still receives the latest
            // update.
            eventBus.postSticky(new EmailNotificationUpdatedEvent());
        }
    }

    /**
     * Writes only to the editor and leaves apply to the caller.
     */
    void setNotificationEnableState(SharedPreferences.Editor editor, ArrayList<String> types, boolean value) {
        for (String each : types) {
            editor.putBoolean(each, value);
        }
    }

    /**
     * Every lookup defaults to true, so this returns true when nothing is stored. For example,
     * email on, chat off and bid on gives true.
     */
    public boolean shouldShowEmailOptOutDialog(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        //a condition where email notification is on and chat or bid push notification is on
        if (preferences.getBoolean("showEmailOptOutDialog", true) &&
                preferences.getBoolean(context.getString(R.string.chatOrBidInEmailNotificationKey), true) &&
                (preferences.getBoolean(context.getString(R.string.chatMessageNotificationKey), true) ||
                preferences.getBoolean(context.getString(R.string.newBidNotificationKey), true))) {
            return true;
        }
        return false;
    }

    /**
     * Needs both push keys off where shouldShowEmailOptOutDialog needs at least one on, so at most
     * one of the two returns true.
     */
    public boolean shouldShowEnablePushDialog(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        //a condition where email notification is on and chat and bid push notifications are off
        if (preferences.getBoolean("showEmailOptOutDialog", true) &&
                preferences.getBoolean(context.getString(R.string.chatOrBidInEmailNotificationKey), true) &&
                !preferences.getBoolean(context.getString(R.string.chatMessageNotificationKey), true) &&
                !preferences.getBoolean(context.getString(R.string.newBidNotificationKey), true)) {
            return true;
        }
        return false;
    }

    public void registerForPushNotifications(String fcmToken) {
        if (MpDataModel.isUserLoggedIn() && !TextUtils.isEmpty(fcmToken)) {
            ArrayList<String> apiNotifications = NotificationPrefsFragment.getNotificationsToEnableThroughApi();
            if (apiNotifications != null){
                ApiProvider.getInstance().getMergedApi().registerForPushNotification(fcmToken, apiNotifications);
            }
        }
    }
}
