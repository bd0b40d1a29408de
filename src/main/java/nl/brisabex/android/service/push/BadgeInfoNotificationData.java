/*
 * Turns a push payload of unread message and alert totals into a badge notification. The
 * constructor parses both counts, with a missing key giving 0, and keeps the target user id.
 * doNeededBackgroundWork pushes the counts to the badger only when that user is logged in.
 * canShowNotification hides the notification below Android O or when neither count is positive,
 * and in the second case also cancels one already on screen. The title and click target depend on
 * which counts are positive, and every badge notification shares one id, so a new one replaces the
 * last.
 */
package nl.brisabex.android.service.push;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.evtetec.android.base.BaseApplication;
import com.evtetec.android.base.utils.badging.BadgeType;
import com.evtetec.android.core.navigation.NavigationActions;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.chat.MyConversationsActivity;
import nl.brisabex.android.features.homepage.SpringboardActivity;
import nl.brisabex.android.firebase.messaging.helper.PushNotificationIntentCreator;
import unnamed.Badger;

import org.koin.java.KoinJavaComponent;

/**
 * <p>
 * This is the push notification to update the message/alert badges.
 * </p>
 */
public class BadgeInfoNotificationData extends MpNotificationData {

    private final static String UNREAD_MESSAGES = "totalUnreadMessagesCount";
    private final static String UNREAD_ALERTS = "totalUnreadNotificationsCount";
    private static final String TARGET_USER_ID = "targetUserId";

    private final Integer unreadMessages;
    private final Integer unreadAlerts;
    private final String targetUserId;

    private BadgeInfoNotificationData(Map<String, String> data) {
        super(data);
        // A present but non-numeric value (or a null value under a present key) makes
        // Integer.parseInt throw NumberFormatException, so construction fails. An absent key gives
        // 0.
        unreadMessages = data.containsKey(UNREAD_MESSAGES) ? Integer.parseInt(data.get(UNREAD_MESSAGES)) : 0;
        unreadAlerts = data.containsKey(UNREAD_ALERTS) ? Integer.parseInt(data.get(UNREAD_ALERTS)) : 0;
        targetUserId = data.get(TARGET_USER_ID);
    }

    public static void dismissActiveNotifications() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(BaseApplication.Companion.getAppContext());
        // getUniqueNotificationIdentifier returns the event type name and getNotificationId hashes
        // it, so this cancels exactly the id a badge notification is posted under.
        notificationManager.cancel(PushNotificationType.NTFRCVD.name().hashCode());
    }

    /**
     * getTitle ignores the "title" entry here: with 2 messages and 3 alerts it returns the
     * combined plural for a total of 5.
     */
    public static MpNotificationData forTesting() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "badge update notification");
        data.put(EVENT_TYPE_KEY, PushNotificationType.NTFRCVD.name());
        data.put(UNREAD_MESSAGES, "2");
        data.put(UNREAD_ALERTS, "3");
        return new BadgeInfoNotificationData(data);
    }

    static BadgeInfoNotificationData fromData(Map<String, String> data) {
        return new BadgeInfoNotificationData(data);
    }

    @Override
    protected boolean canShowNotification() {
        // Below Android 8.0 (API 26) the notification is never shown, whatever the counts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }

        // Zero or negative counts on both sides mean nothing is unread, so the stale notification
        // still on screen is cancelled as well as skipped.
        if (unreadMessages <= 0 && unreadAlerts <= 0) {
            dismissActiveNotifications();
            return false;
        }
        return true;
    }

    @Override
    public void doNeededBackgroundWork() {
        if (NotificationUtils.isTargetUserCurrentlyLoggedIn(targetUserId)) {
            // Both counts are written on every call. The shortcut badge is refreshed only if at
            // least one setBadgeCount call reports a change.
            boolean messageCountUpdated = Badger.Companion.getLegacyInstance().setBadgeCount(BadgeType.MESSAGES, unreadMessages);
            boolean alertCountUpdated = Badger.Companion.getLegacyInstance().setBadgeCount(BadgeType.ALERTS, unreadAlerts);

            if (messageCountUpdated || alertCountUpdated) {
                Badger.Companion.getInstance().setShortcutBadge();
            }
        }
    }

    @Override
    public List<NotificationAction> getActions(Context context) {
        return new ArrayList<>();
    }

    @Override
    public String getChannelId() {
        return MpNotificationChannel.BADGES.getChannelId();
    }

    @Override
    public Intent getClickIntent(Context context) {
        Intent i;
        // With 2 messages and 3 alerts this opens the springboard, with 2 and 0 it opens the
        // conversations list, and with 0 and 3 it opens the alerts center. Both counts at 0 also
        // fall through to the alerts center.
        if (unreadMessages > 0 && unreadAlerts > 0) {
            i = new Intent(context, SpringboardActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (unreadMessages > 0) {
            i = MyConversationsActivity.launchFrom(context, GAEventCategory.PUSH_NOTIFICATIONS);
        } else {
            i = NavigationActions.openAlertsCenter(context);
        }
        KoinJavaComponent.<PushNotificationIntentCreator>get(PushNotificationIntentCreator.class).addNotificationDataToIntent(i, this, "Clicked");
        // setUtmTags calls setData, so any data URI the chosen intent already carried is replaced.
        setUtmTags(context, i, R.string.pushNotificationUtmSuffixBadges);

        return i;
    }

    @Override
    public String getTitle() {
        Resources resources = MpApplication.getAppContext().getResources();
        // The plural quantity and the format argument are the same number, for example 2 messages
        // plus 3 alerts gives 5 for both.
        if (unreadMessages > 0 && unreadAlerts > 0) {
            int total = unreadMessages + unreadAlerts;
            return resources.getQuantityString(R.plurals.badgeNotificationTitleNewEverythingWithCount, total, total);
        } else if (unreadMessages > 0) {
            return resources.getQuantityString(R.plurals.badgeNotificationTitleNewMessagesWithCount, unreadMessages, unreadMessages);
        }
        // Also reached when both counts are 0, giving the alerts plural with quantity 0.
        return resources.getQuantityString(R.plurals.badgeNotificationTitleNewAlertsWithCount, unreadAlerts, unreadAlerts);
    }

    @Override
    protected String getUniqueNotificationIdentifier() {
        return getEventType().name();
    }

    @Override
    public List<NotificationAction> getWearableActions(Context context) {
        return new ArrayList<>();
    }
}
