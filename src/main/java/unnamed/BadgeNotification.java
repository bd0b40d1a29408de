/*
 * Builds a push notification from a data map carrying unread message and alert counts and an
 * optional target user id. The constructor reads the counts and fetches a badger from Koin.
 * canShowNotification suppresses display when both counts are zero or below, and
 * doNeededBackgroundWork pushes the counts to app badges. The title and the click intent each pick
 * one of three branches from the same counts: both positive, only messages positive, or otherwise
 * alerts.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.evtetec.android.core.base.BaseApplication;
import com.evtetec.android.core.base.utils.badging.BadgeType;
import com.evtetec.android.core.pushnotification.messaging.data.MpNotificationChannel;
import com.evtetec.android.core.pushnotification.messaging.data.NotificationAction;
import com.evtetec.android.core.pushnotification.messaging.data.PushNotificationType;
import com.evtetec.android.core.tracking.analytics.GAEventCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

/**
 * Notification that contains the current badging values (unread messages and alerts).
 */
public class BadgeNotification extends BusinessNotification {

    private static final String TARGET_USER_ID = "targetUserId";
    private static final String UNREAD_MESSAGES = "totalUnreadMessagesCount";
    private static final String UNREAD_ALERTS = "totalUnreadNotificationsCount";

    @NonNull
    private final Integer unreadMessages;
    @NonNull
    private final Integer unreadAlerts;
    @Nullable
    private final String targetUserId;

    private final IBadger iBadger;

    // ------------  STATICS

    @NonNull
    public static BusinessNotification forTesting() {
        // Sample data with 2 messages and 3 alerts takes the combined branches, giving a title
        // counted as 5 and a home page click intent.
        Map<String, String> data = new HashMap<>();
        data.put("title", "badge update notification");
        data.put("event", PushNotificationType.NTFRCVD.name());
        data.put(UNREAD_MESSAGES, "2");
        data.put(UNREAD_ALERTS, "3");
        return new BadgeNotification(data);
    }

    @NonNull
    /* package */static BadgeNotification fromData(@NonNull Map<String, String> data) {
        return new BadgeNotification(data);
    }

    /**
     * Removes the badge notification from the tray.
     */
    public static void dismissActiveNotifications() {
        AppNotificationManager notificationManager = AppNotificationManager.from(BaseApplication.Companion.getAppContext());

        // The tray id is the hash code of the event name, so it stays the same across runs.
        int notificationId = PushNotificationType.NTFRCVD.name().hashCode();
        notificationManager.cancel(notificationId);
    }

    // ------------  Lifecycle

    private BadgeNotification(@NonNull Map<String, String> data) {
        super(data);

        unreadMessages = getIntValue(data, UNREAD_MESSAGES);
        unreadAlerts = getIntValue(data, UNREAD_ALERTS);
        targetUserId = data.get(TARGET_USER_ID);
        iBadger = KoinJavaComponent.get(IBadger.class);
    }


    // ------------  BusinessNotification methods

    @Override
    protected boolean canShowNotification() {
        // Besides refusing to show, this clears any badge notification already in the tray, so a
        // zero count removes the stale one.
        if (unreadMessages <= 0 && unreadAlerts <= 0) {
            dismissActiveNotifications();
            return false;
        }

        return true;
    }

    @Override
    public void doNeededBackgroundWork() {
        // Badges change only when the notification is meant for the user who is signed in now.
        if (SessionUtils.isTargetUserCurrentlyLoggedIn(targetUserId)) {
            // Both counts are set before the check, so neither update is skipped; the shortcut
            // badge is refreshed when at least one update reported a change.
            boolean messagesBadgeUpdated = iBadger.setBadgeCount(BadgeType.MESSAGES, unreadMessages);
            boolean alertsBadgeUpdated = iBadger.setBadgeCount(BadgeType.ALERTS, unreadAlerts);

            if (messagesBadgeUpdated || alertsBadgeUpdated) {
                iBadger.setShortcutBadge();
            }
        }
    }

    @NonNull
    @Override
    protected String getUniqueNotificationIdentifier() {
        return getEventType().name();
    }

    @NonNull
    @Override
    public String getTitle() {
        final Resources resources = BaseApplication.Companion.getAppContext().getResources();

        if (unreadMessages > 0 && unreadAlerts > 0) {
            // Example: 2 messages and 3 alerts give a totalCount of 5, which both picks the plural
            // form and fills the format argument.
            int totalCount = unreadMessages + unreadAlerts;
            return resources.getQuantityString(ResourceIds.PluralIds.badgeNotificationTitleNewEverythingWithCount, totalCount, totalCount);
        } else if (unreadMessages > 0) {
            return resources.getQuantityString(ResourceIds.PluralIds.badgeNotificationTitleNewMessagesWithCount, unreadMessages, unreadMessages);
        } else {
            // Reached whenever the message count is not positive, including when alerts are also
            // zero.
            return resources.getQuantityString(ResourceIds.PluralIds.badgeNotificationTitleNewAlertsWithCount, unreadAlerts, unreadAlerts);
        }
    }

    @NonNull
    @Override
    public List<NotificationAction> getActions(Context context) {
        // The user just needs to click the notification, no additional actions available.
        return new ArrayList<>();
    }

    @NonNull
    @Override
    public String getChannelId() {
        return MpNotificationChannel.BADGES.getChannelId();
    }

    @NonNull
    @Override
    public Intent getClickIntent(@NonNull Context context) {
        Intent intent;

        if (unreadMessages > 0 && unreadAlerts > 0) {
            // With both kinds unread, this opens the home page and clears the activities above it
            // in the task.
            intent = NavigationIntents.openHomePage();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (unreadMessages > 0) {
            intent = ConversationsNavigation.openConversationsList()
                    .putExtra("GAEventCategory", GAEventCategory.PUSH_NOTIFICATIONS);
        } else {
            intent = AlertsCenterNavigation.openAlertsCenter();
        }

        // Whichever branch was taken, the chosen intent is tagged with this notification's data
        // and the badges UTM suffix before it is returned.
        KoinJavaComponent.get(PushNotificationIntents.class)
                .addNotificationDataToIntent(intent, this, "Clicked");
        setUtmTags(context, intent, ResourceIds.StringIds.pushNotificationUtmSuffixBadges);

        return intent;
    }
}
