package nl.brisabex.android.service.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.List;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.receiver.WearableActionRequestedReceiver;
import nl.brisabex.android.settings.notifications.NotificationPreferencesFacade;

/**
 * Base class of all notification data.
 */
public abstract class MpNotificationData {
    static final String EVENT_TYPE_KEY = "event";
    private static final String ACTION_DEVICE = "actionDevice";
    private static final String ACTION_WEAR = "actionWear";
    private static final String DISMISS = "dismiss";
    private static final String EMPTY_STRING = "";
    private static final MpNotificationData NO_DATA = null;
    protected static final String TITLE_KEY = "title";
    protected static final String VERSION_KEY = "version";
    protected String title;
    private String version;
    private String eventType;

    /**
     * Every subclass reads title, version and event from these keys. A missing key leaves the
     * field null.
     */
    MpNotificationData(final Map<String, String> data) {
        this(data.get(TITLE_KEY), data.get(VERSION_KEY), data.get(EVENT_TYPE_KEY));
    }

    private MpNotificationData(String title, String version, String eventType) {
        this.title = title;
        this.version = version;
        this.eventType = eventType;
    }

    /**
     * Returns null (NO_DATA) for handled chat messages and for event types without a case here, so
     * callers must check for null.
     */
    public static MpNotificationData createDataFor(Map<String, String> data) {
        final PushNotificationType type = PushNotificationType.forEvent(data.get(EVENT_TYPE_KEY));

        switch (type) {
            case BIDRCVD:
                return NewBidNotificationData.fromData(data);
            case OUTBID:
                return OutbidNotificationData.fromData(data);
            case AD_MARKED_EXPIRING:
                return ExpiringAdNotificationData.fromData(data);
            case MSGRCVD:
                ChatMessageNotificationData notificationData = ChatMessageNotificationData.fromData(data);
                // When the chat controller reports it handled the message, no notification data is
                // created. This runs before any preference or shouldShow check.
                if (MpApplication.getInstance().getMyChatsController().processNotificationData(notificationData)) {
                    return NO_DATA;
                }
                return notificationData;
            case NTFRCVD:
                return BadgeInfoNotificationData.fromData(data);
            default:
                return NO_DATA;
        }
    }

    /**
     * Get the actions (listed under the header) for the notification.
     *
     * @return The actions to show under the notification header
     */
    public abstract List<NotificationAction> getActions(Context context);

    /**
     * Get the channel id for the notification.
     *
     * @return The channel id for the notification
     */
    public abstract String getChannelId();

    /**
     * Gets the intent to navigate to
     *
     * @return The intent
     */
    public abstract Intent getClickIntent(Context context);

    protected abstract boolean canShowNotification();

    /**
     * @return Location of the image which should be displayed in the Notification.
     */
    public String getImageUrl() {
        // An empty string means the notification has no image.
        return "";
    }

    protected Context getAppContext() {
        return MpApplication.getAppContext();
    }

    /**
     * The stored event string is converted again on every call, so the type follows forEvent's
     * mapping.
     */
    public final PushNotificationType getEventType() {
        return PushNotificationType.forEvent(eventType);
    }

    /**
     * Ids are the String hashCode of the unique identifier, so equal identifiers always map to the
     * same notification.
     */
    public final int getNotificationId() {
        return getUniqueNotificationIdentifier().hashCode();
    }

    /**
     * Suffixes keep the device, dismiss and wearable action ids apart from the main id, for
     * example the identifier plus "dismiss".
     */
    public final int getNotificationIdForDeviceAction(String action) {
        return (getUniqueNotificationIdentifier() + ACTION_DEVICE + action).hashCode();
    }

    /**
     * @return notification id used for the dismiss action of the notification
     */
    public final int getNotificationIdForDismiss() {
        return (getUniqueNotificationIdentifier() + DISMISS).hashCode();
    }

    /**
     * @return notification id used for the given wearable action of the notification
     */
    public int getNotificationIdForWearableAction(String action) {
        return (getUniqueNotificationIdentifier() + ACTION_WEAR + action).hashCode();
    }

    /**
     * Optional subtitle which will be displayed as second line of the notification.
     */
    public String getSubTitle() {
        return EMPTY_STRING;
    }

    /**
     * @return The title which will be displayed in the Drawer and on the Wearable.
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return Identifier which has to be unique for this specific PushNotificationType
     */
    protected abstract String getUniqueNotificationIdentifier();

    /**
     * Get the actions (below the notification on a wearable) for the notification.
     *
     * @return The actions to show in the notification on the wearable
     */
    public abstract List<NotificationAction> getWearableActions(Context context);

    public final String getVersion() {
        return version;
    }

    /**
     * When true, shows a timestamp in the notification.
     */
    public boolean showTimestamp() {
        return false;
    }

    /**
     * Provides a participant of this object with opportunity to do any background work that is
     * directly associated with the delivery of the notification.
     */
    public void doNeededBackgroundWork() {
    }

    Intent getWearableIntent(String intentAction, Context context, Bundle extras) {
        // The intent is explicit, so it only ever reaches the wearable action receiver.
        Intent intent = new Intent(intentAction).setClass(context, WearableActionRequestedReceiver.class);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * Append UTM tracking data to clicked notification intent
     */
    void setUtmTags(@NonNull final Context context, @NonNull final Intent intent, final @StringRes int utmSuffix) {
        // The format fills the UTM suffix into the tag template. setData replaces any data URI
        // already on the intent and clears its type.
        intent.setData(Uri.parse(String.format(context.getString(R.string.pushNotificationUtmTags), context.getString(utmSuffix))));
    }

    /**
     * canShowNotification may cancel notifications or send tracking events, so it runs only when
     * the user has this notification type enabled.
     */
    public final boolean shouldShow() {
        if (NotificationPreferencesFacade.isNotificationEnabled(getEventType())) {
            return canShowNotification();
        } else {
            return false;
        }
    }
}
