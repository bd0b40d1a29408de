/*
 * Handles the broadcast sent when a push notification is dismissed. It records a Dismissed
 * analytics event under the notification's type, then cancels the notification by its stored id.
 * Both extras are optional, and each step is skipped on its own when its extra is missing.
 */
package nl.brisabex.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import nl.brisabex.android.service.push.MpNotificationData;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class NotificationDismissedReceiverV13 extends BroadcastReceiver {

    public static final MpNotificationData DATA_NOT_FOUND = null;
    public static String NOTIFICATION_TYPE = "notificationType";
    public static String NOTIFICATION_DATA = "notificationData";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without extras neither step can run, so the whole broadcast is ignored.
        if (intent != null && intent.getExtras() != null) {
            String notificationType = intent.getExtras().getString(NOTIFICATION_TYPE);
            if (!TextUtils.isEmpty(notificationType)) {
                MpAnalyticsTracker.trackEvent(
                        GAEventCategory.PUSH_NOTIFICATIONS,
                        notificationType,
                        "Dismissed");
            }

            MpNotificationData data = (MpNotificationData)intent.getSerializableExtra(NOTIFICATION_DATA);
            // DATA_NOT_FOUND is null, so this is a null check; an absent extra leaves nothing to
            // cancel.
            if (data != DATA_NOT_FOUND) {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                notificationManager.cancel(data.getNotificationId());
            }
        }
    }

}
