/*
 * Turns a push payload for a received bid into a notification shown to the seller. The constructor
 * copies the payload values into fields, and the overrides decide from them whether the
 * notification may be shown, what its title and subtitle say, and where a tap leads. A tap opens
 * the conversation named in the payload, or the conversation list if none is named. Accept and
 * reject buttons are offered only when a conversation id is present, and no wearable actions are
 * offered.
 */
package nl.brisabex.android.service.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import nl.brisabex.android.utils.PriceUtils;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.chat.MyConversationsActivity;
import nl.brisabex.android.firebase.messaging.helper.PushNotificationIntentCreator;

import org.koin.java.KoinJavaComponent;

public class NewBidNotificationData extends MpNotificationData {

    /**
     * Keys of the push payload map; each one is read once in the constructor, and forTesting uses
     * the same keys to build a sample payload.
     */
    public static final String BIDDER_ID = "bidderId";
    public static final String SELLER_ID = "sellerId";
    public static final String BID_ID = "bidId";
    public static final String AD_URN = "itemId";
    public static final String AD_TITLE = "itemTitle";
    public static final String IMAGE_URL = "imageUrl";
    public static final String AMOUNT_IN_CENTS = "bidAmountInCents";
    public static final String CONVERSATION_ID = "conversationId";

    private String sellerId;
    private String bidderId;
    private String bidId;
    private String amountInCents;
    private String adTitle;
    private String imageUrl;
    private String urn;
    private String conversationId;

    /**
     * Copies each value as it stands with no checks, so a missing key leaves its field null;
     * canShowNotification and the getters handle the nulls later.
     */
    protected NewBidNotificationData(Map<String, String> data) {
        super(data);
        urn = data.get(AD_URN);
        imageUrl = data.get(IMAGE_URL);
        amountInCents = data.get(AMOUNT_IN_CENTS);
        adTitle = data.get(AD_TITLE);
        sellerId = data.get(SELLER_ID);
        bidderId = data.get(BIDDER_ID);
        bidId = data.get(BID_ID);
        conversationId = data.get(CONVERSATION_ID);
    }

    /**
     * Builds a sample bid payload whose seller is the logged-in user, so the seller check in
     * canShowNotification passes. It has no conversation id, so it gets no action buttons and a
     * tap opens the conversation list.
     */
    public static MpNotificationData forTesting() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Nieuw bod van \u20ac 0,50- ontvangen voor:");
        data.put(AMOUNT_IN_CENTS, "100");
        data.put(AD_TITLE, "Nikon D5300 rood");
        data.put("event", PushNotificationType.BIDRCVD.name());
        data.put(AD_URN, "m1153197166");
        data.put(SELLER_ID, NotificationUtils.getLoggedInUser());
        data.put(BIDDER_ID, "20621757");
        data.put(IMAGE_URL, "https://images.example/00/s/MjAwWDIzNQ==/z/j8EAAOSwrddY7h4a/$_84.JPG");
        return new NewBidNotificationData(data);
    }

    public static NewBidNotificationData fromData(Map<String, String> data) {
        return new NewBidNotificationData(data);
    }

    /**
     * Parses the amount on each call and returns null when it is absent or not a whole number:
     * "100" gives 100, while "12.50" gives null, which makes getTitle and getSubTitle fall back to
     * the superclass.
     */
    private Long getAmountInCents() {
        if (amountInCents != null)
            try {
                return Long.parseLong(amountInCents);
            } catch (NumberFormatException e) {
                return null;
            }
        else
            return null;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    protected boolean canShowNotification() {
        // The seller check also passes when sellerId is empty but some user is logged in; the ad
        // id must be non-empty, and so must the title, which may come from the superclass.
        return NotificationUtils.isTargetUserCurrentlyLoggedIn(sellerId) && !TextUtils.isEmpty(urn) && !TextUtils
                .isEmpty(getTitle());
    }

    @Override
    public String getUniqueNotificationIdentifier() {
        // The event type name followed by the ad id, so BIDRCVD with "m1153197166" gives
        // "BIDRCVDm1153197166", and a null ad id gives just the event name; every bid on the same
        // ad gets the same identifier.
        return new StringBuilder(getEventType().name()).append(urn == null ? "" : urn).toString();
    }

    @Override
    public String getTitle() {
        // The formatted title is used only when both the ad title and a parseable amount exist;
        // the amount in cents is converted by PriceUtils before it goes into the string resource.
        if (!TextUtils.isEmpty(adTitle) && getAmountInCents() != null) {
            return MpApplication.getAppContext()
                                .getString(R.string.bidReceivedTitleFormat,
                                        PriceUtils.centsToEuroString(getAmountInCents()));
        } else {
            return super.getTitle();
        }
    }

    @Override
    public String getSubTitle() {
        // Uses the same condition as getTitle, so the ad title appears as subtitle only together
        // with the formatted bid title.
        if (!TextUtils.isEmpty(adTitle) && getAmountInCents() != null) {
            return adTitle;
        } else {
            return super.getSubTitle();
        }
    }

    @Override
    public Intent getClickIntent(Context context) {
        Intent intent;
        // An empty or null conversation id falls back to the conversation list.
        if (!TextUtils.isEmpty(conversationId)) {
            intent = MyConversationsActivity.launchIntentFor(conversationId,
                    GAEventCategory.NOTIFICATION, context);
        } else {
            intent = MyConversationsActivity.launchFrom(context, GAEventCategory.NOTIFICATION);
        }
        ((PushNotificationIntentCreator) KoinJavaComponent.get(PushNotificationIntentCreator.class))
                         .addNotificationDataToIntent(intent, this, "Clicked");
        // Runs after the payload has been attached to the intent, so both steps act on the same
        // intent object.
        setUtmTags(context, intent, R.string.pushNotificationUtmSuffixNewBid);
        return intent;
    }

    @Override
    public String getChannelId() {
        // Bid notifications are posted on the channel for received messages.
        return MpNotificationChannel.MSGRCVD.getChannelId();
    }

    @Override
    public List<NotificationAction> getActions(Context context) {
        List<NotificationAction> actions = new ArrayList<>();
        // Both buttons open the conversation, so they are added only when a conversation id
        // exists; each carries a prefilled reply that quotes the bid amount.
        if (!TextUtils.isEmpty(conversationId)) {
            addBidAction(actions, R.drawable.action_check_white,
                    R.string.notificationNewBidAcceptText,
                    context.getString(R.string.notificationNewBidAcceptPrefilledMessageFormat,
                            PriceUtils.centsToEuroString(getAmountInCents())), context);

            addBidAction(actions, R.drawable.notification_action_done_white,
                    R.string.notificationNewBidRejectText,
                    context.getString(R.string.notificationNewBidRejectPrefilledMessageFormat,
                            PriceUtils.centsToEuroString(getAmountInCents())), context);
        }
        return actions;
    }

    private void addBidAction(List<NotificationAction> actions, int iconResource, int labelResource, String prefilledMessage, Context context) {
        // Resolves the label resource through the application resources, then attaches an intent
        // that opens the conversation with the prefilled message.
        NotificationAction bidAccept = NotificationAction.createActivityAction(labelResource, iconResource);
        bidAccept.setIntent(
                MyConversationsActivity.launchIntentFor(conversationId,
                        prefilledMessage, GAEventCategory.NOTIFICATION,
                        context));
        actions.add(bidAccept);
    }

    @Override
    public List<NotificationAction> getWearableActions(Context context) {
        // Returns a new empty list, so no wearable actions are offered for bids.
        return new ArrayList<>();
    }
}
