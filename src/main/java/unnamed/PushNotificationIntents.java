/*
 * Wraps a push notification's intents in PendingIntents for its action buttons, its tap and its
 * dismissal, and the factory picks the PendingIntent kind. Action and dismiss intents are first
 * stamped through addNotificationDataToIntent with the notification id, the event type name and a
 * label. The tap intent is built by the factory from the data and passed on unstamped. Each case
 * takes its request code from a different PushNotificationData getter.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;

import com.evtetec.android.core.pushnotification.messaging.data.NotificationAction;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the pending intents of a push notification and tags them with the notification's data.
 */
public final class PushNotificationIntents {
    @NotNull
    private final PendingIntentFactory factory;

    public PushNotificationIntents(@NotNull PendingIntentFactory pendingIntentFactory) {
        Intrinsics.checkNotNullParameter(pendingIntentFactory, "factory");
        this.factory = pendingIntentFactory;
    }

    /**
     * Stamps the action's own Intent in place, using the action's label. SERVICE actions become
     * service PendingIntents and every other action type becomes an activity PendingIntent, keyed
     * by an id derived from the action's unique id.
     */
    public final PendingIntent getActionIntent(PushNotificationData data, NotificationAction action) {
        Intent intent = action.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "getIntent(...)");
        String label = action.getLabel();
        Intrinsics.checkNotNullExpressionValue(label, "getLabel(...)");
        Intent intent2 = this.addNotificationDataToIntent(intent, data, label);
        int n = data.getNotificationIdForDeviceAction(action.getUniqueId());
        if (action.getActionType() == NotificationAction.ActionType.SERVICE) {
            return this.factory.getServicePendingIntent(n, intent2);
        }
        return this.factory.getActivityPendingIntent(n, intent2);
    }

    public final PendingIntent getContentIntent(PushNotificationData data) {
        Intent intent = this.factory.getClickIntent(data);
        int n = data.getNotificationId();
        return this.factory.getActivityPendingIntent(n, intent);
    }

    /**
     * Dismissal uses the fixed label "Dismissed" and a broadcast PendingIntent keyed by the
     * dismiss-specific id.
     */
    public final PendingIntent getDeleteIntent(PushNotificationData data) {
        String string = "Dismissed";
        Intent intent = this.factory.getDismissIntent();
        intent = this.addNotificationDataToIntent(intent, data, string);
        int n = data.getNotificationIdForDismiss();
        return this.factory.getBroadcastPendingIntent(n, intent);
    }

    /**
     * Mutates and returns the same Intent. Because name() is called on the event type, a null type
     * throws NullPointerException.
     */
    public final Intent addNotificationDataToIntent(Intent intent, PushNotificationData notificationData, String label) {
        intent.putExtra("push_notification_id", notificationData.getNotificationId());
        intent.putExtra("push_notification_type", notificationData.getEventType().name());
        intent.putExtra("push_notification_label", label);
        return intent;
    }
}
