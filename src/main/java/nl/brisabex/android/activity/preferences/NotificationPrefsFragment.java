/*
 * Shows the notification settings screen and offers static helpers that read notification settings
 * from the default SharedPreferences. The helpers list the enabled push and email notification
 * types that register through the API and resolve the sound URI. On onCreate, the fragment asks
 * the API for the email subscription settings when a user is logged in, then loads the preference
 * XML. onResume registers the change listener and a sticky EventBus subscription, and onPause
 * removes both. When a chat/bid key changes, the linked keys are updated through the
 * NotificationsController and email or push registrations are renewed; outbid and expiring-ad
 * changes renew push and log on/off. A sound change refreshes its summary.
 */
package nl.brisabex.android.activity.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.preference.SwitchPreference;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.MpMenuController;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.event.EmailNotificationUpdatedEvent;
import nl.brisabex.android.service.push.EmailNotificationType;
import nl.brisabex.android.service.push.NotificationType;
import nl.brisabex.android.service.push.NotificationsController;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class NotificationPrefsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String TAG = NotificationPrefsFragment.class.getSimpleName();
    /**
     * Filled lazily on the first getNotificationSoundUri call, so the static helper works even
     * when no fragment exists.
     */
    private static String notificationSoundPreferenceKey;
    /**
     * Resolved when the class loads, from the application instance's resources, so that instance
     * must already exist.
     */
    public static final String DEFAULT_NOTIFICATION_SOUND_URI =
            MpApplication.getInstance().getResources().getString(R.string.defaultNotificationSoundUri);

    protected MpMenuController menuController;

    /**
     * Summary trace: a stored empty string (the silent choice) parses to an empty URI, so the
     * silent text shows. A URI whose ringtone cannot be loaded also shows silent. Any other URI
     * shows the ringtone's title.
     */
    private void displayNotificationSound() {
        RingtonePreference notificationSound = (RingtonePreference) getPreferenceScreen().findPreference(getActivity().getString(R.string.notificationsSound));
        Uri ringTone = getNotificationSoundUri(getActivity());
        Ringtone ringToneObject = RingtoneManager.getRingtone(getActivity(), ringTone);

        if (ringToneObject != null && !TextUtils.isEmpty(ringTone.toString())) {
            String name = ringToneObject.getTitle(getActivity());
            notificationSound.setSummary(name);
        } else {
            notificationSound.setSummary(getResources().getString(R.string.notificationSoundSilent));
        }
    }

    /**
     * Walks the email types in enum order and keeps the names that are both switched on and
     * flagged for API registration. The result is empty when none match.
     */
    public static ArrayList<String> getEmailNotificationsToEnableThroughApi() {
        final ArrayList<String> namesOfEnabledNotifications = new ArrayList<String>();
        for (EmailNotificationType n : EmailNotificationType.values()) {
            if (isEmailNotificationEnabled(n) && n.shouldRegisterThroughApi()) {
                namesOfEnabledNotifications.add(n.name());
            }
        }
        return namesOfEnabledNotifications;
    }

    /**
     * Three cases: with no stored value, or with the stored default marker, it returns the system
     * default notification URI. Otherwise it parses the stored string, so an empty string yields
     * an empty URI.
     */
    @NonNull
    public static Uri getNotificationSoundUri(final Context context) {

        if(TextUtils.isEmpty(notificationSoundPreferenceKey)){
            notificationSoundPreferenceKey = context.getString(R.string.notificationsSound);
        }

        SharedPreferences prefs = getNotificationsSharedPreferences();

        // Default init ringtone.
        if (!prefs.contains(notificationSoundPreferenceKey)) {
            return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        String sound = prefs.getString(notificationSoundPreferenceKey, "");
        if (DEFAULT_NOTIFICATION_SOUND_URI.equals(sound)) {
            return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        return Uri.parse(sound);
    }

    /**
     * Both the key and its fallback come from resources, so an unset switch reads as its resource
     * default.
     */
    private static boolean getNotificationValue(int stringResourceIdOfKey, int boolResourceIdOfDefault) {
        Resources res = MpApplication.getAppContext().getResources();
        return getNotificationsSharedPreferences().getBoolean(res.getString(stringResourceIdOfKey), res.getBoolean(boolResourceIdOfDefault));
    }

    private static SharedPreferences getNotificationsSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(MpApplication.getAppContext());
    }

    /**
     * Same filter as the email variant, applied to the push notification types.
     */
    public static ArrayList<String> getNotificationsToEnableThroughApi() {
        final ArrayList<String> namesOfEnabledNotifications = new ArrayList<String>();
        for (NotificationType n : NotificationType.values()) {
            if (isEnabled(n) && n.shouldRegisterThroughApi()) {
                namesOfEnabledNotifications.add(n.name());
            }
        }
        return namesOfEnabledNotifications;
    }

    public static boolean isEmailNotificationEnabled(EmailNotificationType n) {
        // UNKNOWN is never enabled and never reads a preference.
        if (n == EmailNotificationType.UNKNOWN) {
            return false;
        } else {
            return getNotificationValue(n.getSharedPreferencesKeyName(), n.getDefaultEnabledStateResource());
        }
    }

    public static boolean isEnabled(NotificationType n) {
        if (n == NotificationType.UNKNOWN) {
            return false;
        } else {
            return getNotificationValue(n.getSharedPreferencesKeyName(), n.getDefaultEnabledStateResource());
        }
    }

    /**
     * Logs "on" or "off" from the value now stored; a missing key counts as off.
     */
    private void trackRegistration(SharedPreferences sharedPreferences, String key, String category) {
        MpAnalyticsTracker.trackEvent(GAEventCategory.PUSH_NOTIFICATIONS,
                category,
                sharedPreferences.getBoolean(key, false) ? "on" : "off");
    }

    private void updateAndTrackPushRegistrations(final SharedPreferences sharedPreferences, final String key, final String category) {
        // Registrations are renewed before the new state is logged.
        updatePushRegistrations();
        trackRegistration(sharedPreferences, key, category);
    }

    private void updateEmailRegistrations() {
        MpApplication.getInstance().getNotificationsController().registerForEmailNotifications();
    }

    private void updatePushRegistrations() {
        MpApplication.getInstance().getNotificationsController().registerForPushNotifications();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is available at this point because the view is created before onActivityCreated;
        // the list loses its default padding.
        View v = getView().findViewById(android.R.id.list);
        if (v != null) {
            v.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The email subscription request is only made for a logged-in user.
        if(MpDataModel.isUserLoggedIn()) {
            ApiProvider.getInstance().getMergedApi().getEmailSubscriptionNotifications();
        }
        addPreferencesFromResource(R.xml.notification_prefs);
    }

    /**
     * Called on the main thread. Because the subscription is sticky, the last event posted before
     * onResume arrives on registration. The switch is synced from the stored value, defaulting to
     * true, only when there is no error and the preference exists.
     */
    public void onEventMainThread(EmailNotificationUpdatedEvent event) {
        if (!event.hasError() && findPreference(getString(R.string.chatOrBidInEmailNotificationKey)) != null) {
            ((SwitchPreference) findPreference(getString(R.string.chatOrBidInEmailNotificationKey))).setChecked(
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(getString(R.string.chatOrBidInEmailNotificationKey), true));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so no preference or bus callbacks arrive while paused.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        displayNotificationSound();

        // The check avoids registering twice, which EventBus rejects.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        final NotificationsController controller = MpApplication.getInstance().getNotificationsController();

        // Keys match case-insensitively. A null key list returns early, which also skips the sound
        // check at the end.
        if (key.equalsIgnoreCase(getString(R.string.chatOrBidInEmailNotificationKey))) {
            ArrayList<String> keyList = controller.getBidAndMessagingPrefsKey(getActivity(), R.string.chatOrBidInEmailNotificationKey);
            if (keyList == null) {
                return;
            }
            controller.changeNotificationSetting(getActivity(), key, keyList);
            updateEmailRegistrations();

        } else if (key.equalsIgnoreCase(getString(R.string.chatOrBidInAppPushMessageNotificationKey))) {
            ArrayList<String> keyList = controller.getBidAndMessagingPrefsKey(getActivity(), R.string.chatOrBidInAppPushMessageNotificationKey);
            if (keyList == null) {
                return;
            }
            controller.changeNotificationSetting(getActivity(), key, keyList);
            updatePushRegistrations();
            // One combined switch covers two notification types, so each is logged under its own
            // key.
            trackRegistration(sharedPreferences, getString(R.string.chatMessageNotificationKey), NotificationType.MSGRCVD.name());
            trackRegistration(sharedPreferences, getString(R.string.newBidNotificationKey), NotificationType.BIDRCVD.name());
        } else if (key.equalsIgnoreCase(getString(R.string.outbidNotificationKey))) {
            updateAndTrackPushRegistrations(sharedPreferences, key, NotificationType.OUTBID.name());
        } else if (key.equalsIgnoreCase(getString(R.string.expiringAdNotificationKey))) {
            updateAndTrackPushRegistrations(sharedPreferences, key, NotificationType.AD_MARKED_EXPIRING.name());
        }

        // This check is separate from the chain above, so it runs after any branch that did not
        // return early.
        if (key.equalsIgnoreCase(getString(R.string.notificationsSound))) {
            displayNotificationSound();
        }
    }


}
