/*
 * Turns a push payload about a user being outbid into a notification that shows the ad title and
 * the current highest bid. It is shown only when the target user is logged in, the ad id and title
 * are non-empty, and the highest bid parses. A tap and both buttons open the ad detail screen with
 * the event type, and the buttons also pass an action name for asking a question or raising the
 * bid. On a wearable, one service action asks for a bid amount as free text and carries the ad in
 * a bundle.
 */
package nl.brisabex.android.service.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import nl.brisabex.android.utils.PriceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.capi.json.PlaceBidData;
import nl.brisabex.android.features.vip.VipFragment;

public class OutbidNotificationData extends MpNotificationData {

    public static final String MY_LAST_BID_IN_CENTS = "outbidUserLastBidInCents";
    public static final String MY_LAST_BID_ID       = "outbidUserLastBidId";
    public static final String HIGHEST_BID_IN_CENTS = "highestBidInCents";
    /**
     * Is null, so every != comparison against it is a null check on the parsed bid.
     */
    public static final Long HIGHEST_BID_NOT_SPECIFIED = null;
    public static final String SELLER_ID = "sellerId";
    public static final String AD_URN = "itemId";
    public static final String IMAGE_URL = "imageUrl";
    public static final String AD_PRICE = "itemPriceInCents";
    public static final String AD_TITLE = "itemTitle";
    public static final String TARGET_USER_ID = "targetUserId";

    /**
     * Final because it is assigned only in the constructor; an empty value lets any logged-in user
     * see the notification.
     */
    private final String targetUserId;
    private String myLastBidInCents;
    private String highestBidInCents;
    private String myLastBidId;
    private String sellerId;
    private String adUrn;
    private String imageUrl;
    private String adTitle;
    private String adPrice;

    /**
     * Copies the payload values unchecked; missing keys leave fields null for the getters to
     * handle.
     */
    protected OutbidNotificationData(Map<String, String> data) {
        super(data);
        adUrn = data.get(AD_URN);
        adTitle = data.get(AD_TITLE);
        adPrice = data.get(AD_PRICE);
        imageUrl = data.get(IMAGE_URL);
        sellerId = data.get(SELLER_ID);
        highestBidInCents = data.get(HIGHEST_BID_IN_CENTS);
        myLastBidInCents = data.get(MY_LAST_BID_IN_CENTS);
        myLastBidId = data.get(MY_LAST_BID_ID);
        targetUserId = data.get(TARGET_USER_ID);
    }

    /**
     * Builds a sample payload aimed at the logged-in user, with a highest bid of "100", so every
     * condition in canShowNotification is met.
     */
    public static MpNotificationData forTesting() {
        Map<String, String> data = new HashMap<>();
        data.put(HIGHEST_BID_IN_CENTS, "100");
        data.put(AD_TITLE, "Nikon D5300 rood");
        data.put("event", PushNotificationType.OUTBID.name());
        data.put(AD_URN, "m1153197166");
        data.put(TARGET_USER_ID, NotificationUtils.getLoggedInUser());
        data.put(SELLER_ID, "9247672");
        data.put(IMAGE_URL, "https://images.example/00/s/MjAwWDIzNQ==/z/j8EAAOSwrddY7h4a/$_84.JPG");
        return new OutbidNotificationData(data);
    }

    public static OutbidNotificationData fromData(Map<String, String> data) {
        return new OutbidNotificationData(data);
    }

    /**
     * Parses on every call; a missing value or one that is not a whole number, such as "abc",
     * gives null after the exception is swallowed.
     */
    private Long getHighestBidInCents() {
        if (highestBidInCents != null) {
            try {
                return Long.parseLong(highestBidInCents);
            } catch (NumberFormatException e) {
            }
        }
        return HIGHEST_BID_NOT_SPECIFIED;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    protected boolean canShowNotification() {
        // Example: with targetUserId empty, someone logged in, an ad id, and highestBidInCents
        // "100", all four checks pass; "abc" as the bid fails the last check.
        return NotificationUtils.isTargetUserCurrentlyLoggedIn(targetUserId) &&
                !TextUtils.isEmpty(adUrn) &&
                !TextUtils.isEmpty(getTitle()) &&
                getHighestBidInCents() != HIGHEST_BID_NOT_SPECIFIED;
    }

    @Override
    public String getUniqueNotificationIdentifier() {
        // Event type name plus ad id, or the name alone when the ad id is null, so repeated outbid
        // pushes for one ad share an identifier.
        return new StringBuilder(getEventType().name()).append(adUrn == null ? "" : adUrn).toString();
    }

    @Override
    public String getTitle() {
        if (!TextUtils.isEmpty(adTitle)) {
            // The ad title is inserted into the outbid title format; an empty one falls back to
            // the superclass title.
            return MpApplication.getAppContext().getString(R.string.outbidTitleFormat, adTitle);
        } else {
            return super.getTitle();
        }
    }

    @Override
    public String getSubTitle() {
        // The highest bid is parsed twice, once here and once for the argument; both give the same
        // result for the same field.
        if (getHighestBidInCents() != HIGHEST_BID_NOT_SPECIFIED) {
            return MpApplication.getAppContext().getString(R.string.outbidSubtitleFormat,
                    PriceUtils.centsToEuroString(getHighestBidInCents()));
        } else {
            return super.getSubTitle();
        }
    }

    @Override
    public Intent getClickIntent(Context context) {
        // Passing null as the action opens the ad with no follow-up action, unlike the two buttons
        // below.
        Intent intent = SingleVipFragmentActivity.singleVipIntentWithAction(adUrn, getEventType().name(), null, null, context);
        setUtmTags(context, intent, R.string.pushNotificationUtmSuffixOutbid);
        return intent;
    }

    /**
     * Outbid notifications use their own channel.
     */
    @Override
    public String getChannelId() {
        return MpNotificationChannel.OUTBID.getChannelId();
    }

    @Override
    public List<NotificationAction> getActions(Context context) {
        // The question button is added before the raise-bid button, which fixes their order in the
        // list.
        List<NotificationAction> actions = new ArrayList<>();
        addAsqAction(actions, context);
        addIncreaseBidAction(actions, context);
        return actions;
    }

    private void addAsqAction(List<NotificationAction> actions, Context context) {
        NotificationAction action = NotificationAction.createActivityAction(R.string.notificationOutbidActionAsq, R.drawable.notification_action_mail_white);
        // Uses the ASQ action name from VipFragment to tell the ad screen which action to start.
        action.setIntent(SingleVipFragmentActivity.singleVipIntentWithAction(adUrn, getEventType().name(), VipFragment.ActionTypes.ASQ.name(), null, context));
        actions.add(action);
    }

    private void addIncreaseBidAction(List<NotificationAction> actions, Context context) {
        NotificationAction action = NotificationAction.createActivityAction(R.string.notificationOutbidActionIncreaseBid, R.drawable.notification_action_bid_white);
        // Differs from the question button only in its label, icon and the BID action name.
        action.setIntent(SingleVipFragmentActivity.singleVipIntentWithAction(adUrn, getEventType().name(), VipFragment.ActionTypes.BID.name(), null, context));
        actions.add(action);
    }

    /**
     * Holds exactly one action, the wearable bid entry.
     */
    @Override
    public List<NotificationAction> getWearableActions(Context context) {
        List<NotificationAction> mActions = new ArrayList<>();
        mActions.add(getIncrementBidWearableAction(context));
        return mActions;
    }

    private NotificationAction getIncrementBidWearableAction(Context context) {
        // Build a service-intent.
        NotificationAction notificationAction = NotificationAction.createIntentServiceAction(
                context.getString(R.string.notificationOutbidActionIncreaseBid), R.drawable.notification_action_bid_white);
        // Add some data to the service intent.
        Bundle bundle = new Bundle();
        // The ad id goes into the bundle as a serializable PlaceBidData under its own key, which
        // is the only bid data this intent carries.
        bundle.putSerializable(PlaceBidData.KEY, PlaceBidData.forAd(adUrn));
        // Add the intent.
        notificationAction.setIntent(getWearableIntent("actionPlaceBid", context, bundle));
        // Ask for the bid amount before the action runs.
        NotificationAction.InputOptions inputOptions = new NotificationAction.InputOptions(
                context.getString(R.string.notificationOutbidYourBidInput), true);
        // Free input is enabled and no choices are added here.
        notificationAction.inputOptions = inputOptions;
        // Returned as a service action that needs input, because inputOptions was just set.
        return notificationAction;
    }
}
