/*
 * Builds the notification for a new chat message from a push payload holding the conversation id,
 * unread message and conversation totals, sender name, last message text and target user.
 * canShowNotification drops the notification and logs an analytics event when the target user is
 * not logged in or nothing is unread. doNeededBackgroundWork writes the messages badge and
 * refreshes the shortcut badge. With exactly one unread message the notification shows the sender
 * and the message text, and otherwise plural counts. Clicking opens a single conversation only
 * when exactly one conversation is unread and its id is known, and because the identifier is just
 * the event type name, each message notification replaces the previous one.
 */
package nl.brisabex.android.service.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evtetec.android.base.utils.badging.BadgeType;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.R;
import nl.brisabex.android.chat.MyConversationsActivity;
import nl.brisabex.android.receiver.MpAutoMessageReplyReceiver;
import unnamed.Badger;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * Notification which is shown when a user receives a new message.
 */
public class ChatMessageNotificationData extends MpNotificationData {
    public static final String CONVERSATION_ID = "conversationId";
    private static final String UNREAD_MESSAGES_COUNT = "totalUnreadMessagesCount";
    private static final String UNREAD_CONVERSATIONS_COUNT = "totalUnreadConversationsCount";
    private static final String SENDER_NAME = "otherParticipantName";
    public static final String LAST_MESSAGE = "lastMessage";
    public static final String TARGET_USER_ID = "targetUserId";
    private static final long serialVersionUID = 1L;
    public String senderName;
    protected String targetUserId;
    protected String imageUrl;
    private String lastMessage;
    protected String conversationId;
    /**
     * Parsed once in the constructor; 0 when the payload lacks the key.
     */
    private int unreadMessagesCount;
    private int unreadConversationsCount;

    protected ChatMessageNotificationData(Map<String, String> parameters) {
        super(parameters);
        conversationId = parameters.get(CONVERSATION_ID);
        // A non-numeric value makes Integer.parseInt throw NumberFormatException and construction
        // fails.
        unreadMessagesCount = parameters.containsKey(UNREAD_MESSAGES_COUNT) ? Integer.parseInt(parameters.get(UNREAD_MESSAGES_COUNT)) : 0;
        unreadConversationsCount = parameters.containsKey(UNREAD_CONVERSATIONS_COUNT) ? Integer.parseInt(parameters.get(UNREAD_CONVERSATIONS_COUNT)) : 0;
        senderName = parameters.get(SENDER_NAME);
        lastMessage = parameters.get(LAST_MESSAGE);
        targetUserId = parameters.get(TARGET_USER_ID);
    }

    /**
     * With 2 unread messages in 2 conversations, the title comes from the messages plural for 2
     * rather than the "title" entry. The subtitle is the conversations plural for 2, and a click
     * opens the conversation list because the conversation count is not 1.
     */
    public static MpNotificationData forTesting() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("title", "You have 7 new messages");
        parameters.put(EVENT_TYPE_KEY, PushNotificationType.MSGRCVD.name());
        parameters.put(CONVERSATION_ID, "3:1hvz596:ii60838l");
        parameters.put(UNREAD_MESSAGES_COUNT, "2");
        parameters.put(UNREAD_CONVERSATIONS_COUNT, "2");
        parameters.put(SENDER_NAME, "Pieter");
        parameters.put(LAST_MESSAGE, "Is hij nog in goede staat? Dan bied ik 15 euro");
        return new ChatMessageNotificationData(parameters);
    }

    public static ChatMessageNotificationData fromData(Map<String, String> parameters) {
        return new ChatMessageNotificationData(parameters);
    }

    @Override
    public List<NotificationAction> getActions(Context context) {
        return new ArrayList<>();
    }

    @Override
    protected boolean canShowNotification() {
        // A message meant for another account is dropped before the counts are looked at.
        if (!NotificationUtils.isTargetUserCurrentlyLoggedIn(targetUserId)) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.PUSH_NOTIFICATIONS, "Dropped: targetUserId", "");
            return false;
        }
        // This only logs. The return below repeats the count check, so a non-positive count still
        // blocks the notification.
        if (unreadMessagesCount <= 0) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.PUSH_NOTIFICATIONS, "Dropped: unreadMessagesCount", "" + unreadMessagesCount);
        }
        // With a count of 1, getTitle returns the sender name, so a payload without a sender name
        // is dropped here. Larger counts always yield a plural title.
        return !TextUtils.isEmpty(getTitle()) && unreadMessagesCount > 0;
    }

    public boolean shouldAlwaysShowNotification() {
        return false;
    }

    @Override
    public void doNeededBackgroundWork() {
        Badger.Companion badgerCompInstance = Badger.Companion;
        // Unlike the badge notification, this sets the count and refreshes the shortcut badge
        // without checking the logged-in user or whether the count changed.
        badgerCompInstance.setCountAndBadge(BadgeType.MESSAGES, unreadMessagesCount);
        badgerCompInstance.getInstance().setShortcutBadge();
    }

    @Override
    public Intent getClickIntent(Context context) {
        Intent result;
        // For example, 1 unread conversation with id "abc" deep-links into it, while 2
        // conversations, or 1 without an id, open the conversation list.
        if (unreadConversationsCount == 1 && !TextUtils.isEmpty(conversationId)) {
            result = MyConversationsActivity.launchIntentFor(conversationId, GAEventCategory.NOTIFICATION, context);
        } else {
            result = MyConversationsActivity.launchFrom(context, GAEventCategory.NOTIFICATION);
        }
        // setUtmTags replaces the intent's data URI with the UTM string.
        setUtmTags(context, result, R.string.pushNotificationUtmSuffixChatMessage);
        return result;
    }

    public String getConversationId() {
        return conversationId;
    }

    @Override
    public String getChannelId() {
        return MpNotificationChannel.MSGRCVD.getChannelId();
    }

    @Override
    public String getSubTitle() {
        // One unread message shows its text. Otherwise, for example with 3 messages across 2
        // conversations, it shows the conversations plural for 2.
        if (unreadMessagesCount == 1) {
            return lastMessage;
        } else {
            return getAppContext().getResources().getQuantityString(R.plurals.unreadConversationsCountFormat, unreadConversationsCount, unreadConversationsCount);
        }
    }

    @Override
    public String getTitle() {
        if (unreadMessagesCount == 1) {
            return senderName;
        } else {
            // The plural quantity and the format argument are both the unread message count.
            return getAppContext().getResources().getQuantityString(R.plurals.unreadMessagesCountFormat, unreadMessagesCount, unreadMessagesCount);
        }
    }

    @Override
    public String getUniqueNotificationIdentifier() {
        return getEventType().name();
    }

    public int getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    /**
     * A reply typed on the notification goes to the conversation through the auto-reply receiver.
     */
    @Override
    public List<NotificationAction> getWearableActions(Context context) {
        List<NotificationAction> actions = new ArrayList<>();
        // Without a conversation id the reply would have nowhere to go, so no wearable action is
        // offered.
        if (!TextUtils.isEmpty(conversationId)) {
            NotificationAction reply = NotificationAction.createIntentServiceAction(
                    context.getString(R.string.notificationOutbidActionAsq), R.drawable.notification_action_mail_white);
            // The receiver gets the conversation id under the same key the payload used.
            reply.setIntent(new Intent(context, MpAutoMessageReplyReceiver.class).putExtra(CONVERSATION_ID, conversationId));
            reply.inputOptions = new NotificationAction.InputOptions(reply.label, true);
            actions.add(reply);
        }
        return actions;
    }

    @Override
    public boolean showTimestamp() {
        // Overrides the base default of false, so message notifications carry a timestamp.
        return true;
    }
}
