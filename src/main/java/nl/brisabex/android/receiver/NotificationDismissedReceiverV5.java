/*
 * Handles the broadcast sent when a push notification is dismissed. It records a Dismissed
 * analytics event in the push notifications category, labelled with the notification type from the
 * extras. It then cancels the notification whose id is carried in the serialized
 * MpNotificationData extra. Intents without extras are ignored.
 */
package nl.brisabex.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationManagerCompat;
import android.text.TextUtils;

import nl.brisabex.android.service.push.MpNotificationData;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class NotificationDismissedReceiverV5 extends BroadcastReceiver {

    public static String NOTIFICATION_TYPE = "notificationType";
    public static String NOTIFICATION_DATA = "notificationData";
    public static final MpNotificationData DATA_NOT_FOUND = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            String notificationType = intent.getExtras().getString(NOTIFICATION_TYPE);
            if (!TextUtils.isEmpty(notificationType)) {
                MpAnalyticsTracker.trackEvent(GAEventCategory.PUSH_NOTIFICATIONS, notificationType, "Dismissed");
            }

            MpNotificationData notificationData = (MpNotificationData) intent.getSerializableExtra(NOTIFICATION_DATA);
            // DATA_NOT_FOUND is null, so this is a null check; without the data extra nothing is
            // cancelled.
            if (notificationData != DATA_NOT_FOUND) {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                notificationManager.cancel(notificationData.getNotificationId());
            }
        }
    }
}
