/*
 * Builds the notification telling a seller that an ad is about to expire, from the ad urn, image
 * URL, ad title and seller id in the payload. It is shown only when the seller is the logged-in
 * user and the urn is non-empty. The title is a fixed string resource and the ad title becomes the
 * subtitle. Clicking opens the ad's detail screen, and a single Extend action opens the same
 * screen with the EXTEND action type, with both intents tagged with this notification's data. The
 * identifier joins event type and urn, so notifications for different ads coexist while a repeat
 * for the same ad replaces the earlier one.
 */
package nl.brisabex.android.service.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.features.vip.VipFragment;
import nl.brisabex.android.firebase.messaging.helper.PushNotificationIntentCreator;

import org.koin.java.KoinJavaComponent;

public class ExpiringAdNotificationData extends MpNotificationData {
    public static final String AD_URN = "itemId";
    public static final String CONVERSATION_ID = "conversationId";
    public static final String IMAGE_URL = "imageUrl";
    public static final String AD_TITLE = "itemTitle";
    public static final String SELLER_ID = "sellerId";

    private String urn;
    private String imageUrl;
    private String adTitle;
    private String sellerId;

    public ExpiringAdNotificationData(Map<String, String> data) {
        super(data);
        urn = data.get(AD_URN);
        imageUrl = data.get(IMAGE_URL);
        adTitle = data.get(AD_TITLE);
        sellerId = data.get(SELLER_ID);
    }

    public static MpNotificationData forTesting() {
        Map<String, String> data = new HashMap<>();
        // Uses the ad currently held in the data model when there is one, and otherwise fixed
        // sample values.
        final MpAd vipAd = MpDataModel.getInstance().vipAd;
        if (vipAd != null) {
            data.put(TITLE_KEY, "Je advertentie verloopt bijna!");
            data.put(AD_TITLE, vipAd.getTitle());
            data.put(EVENT_TYPE_KEY, PushNotificationType.AD_MARKED_EXPIRING.name());
            data.put(AD_URN, vipAd.getAdUrn());
            data.put(SELLER_ID, NotificationUtils.getLoggedInUser());
            // Only the first picture's medium URL is used, and the image key stays absent when the
            // ad has no pictures.
            if (vipAd.getPictures() != null && !vipAd.getPictures().isEmpty()) {
                data.put(IMAGE_URL, vipAd.getPictures().get(0).getUrlMedium());
            }
        } else {
            data.put(TITLE_KEY, "Je advertentie verloopt bijna!");
            data.put(AD_TITLE, "Nikon D5300 rood");
            data.put(EVENT_TYPE_KEY, PushNotificationType.AD_MARKED_EXPIRING.name());
            data.put(AD_URN, "m1153197166");
            data.put(SELLER_ID, NotificationUtils.getLoggedInUser());
            data.put(IMAGE_URL, "https://img.example/00/s/sample/$_84.JPG");
        }

        return new ExpiringAdNotificationData(data);
    }

    public static ExpiringAdNotificationData fromData(Map<String, String> data) {
        return new ExpiringAdNotificationData(data);
    }

    /**
     * Validates the top-level details of the notification-data, and tells whether we should try to show a notification.
     *
     * @return false if we should NOT show a notification.
     */
    @Override
    protected boolean canShowNotification() {
        // Checks run left to right and stop at the first failure. getTitle here always reads the
        // same string resource, so the last check depends only on that resource being non-empty.
        return NotificationUtils.isTargetUserCurrentlyLoggedIn(sellerId)
                && !TextUtils.isEmpty(urn)
                && !TextUtils.isEmpty(getTitle());
    }

    @Override
    public List<NotificationAction> getActions(Context context) {
        List<NotificationAction> actions = new ArrayList<>();
        addExtendAction(actions, R.drawable.notification_action_refresh, R.string.extend, context);
        return actions;
    }

    @Override
    public String getChannelId() {
        return MpNotificationChannel.AD_MARKED_EXPIRING.getChannelId();
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public Intent getClickIntent(Context context) {
        // The detail screen is opened from the urn and ad title, with the event type name passed
        // along.
        final Intent i = SingleVipFragmentActivity.intentForParameters(urn, adTitle, getEventType().name());
        // The "Clicked" label distinguishes this intent from the extend action, which is tagged
        // "extendAdNotificationAction".
        KoinJavaComponent.<PushNotificationIntentCreator>get(PushNotificationIntentCreator.class).addNotificationDataToIntent(i, this, "Clicked");
        // setUtmTags replaces whatever data URI the detail intent carried.
        setUtmTags(context, i, R.string.pushNotificationUtmSuffixExpiringAd);
        return i;
    }

    @Override
    public List<NotificationAction> getWearableActions(Context context) {
        return new ArrayList<>();
    }

    @Override
    public String getSubTitle() {
        // When the payload had no ad title, this falls back to the base subtitle, an empty string.
        if (!TextUtils.isEmpty(adTitle)) {
            return adTitle;
        }
        return super.getSubTitle();
    }

    @Override
    public String getTitle() {
        // The payload's "title" entry is ignored, so every expiring-ad notification gets the same
        // title.
        return MpApplication.getAppContext().getString(R.string.adAboutToExpire);
    }

    @Override
    public String getUniqueNotificationIdentifier() {
        // For urn "m1153197166" the identifier is "AD_MARKED_EXPIRING" followed by that urn. A
        // null urn leaves only the type name, but canShowNotification rejects an empty urn anyway.
        return getEventType().name() + (urn == null ? "" : urn);
    }

    /**
     * Adds an action to extend the AD
     */
    private void addExtendAction(final List<NotificationAction> actions, final @DrawableRes int icon, final @StringRes int title, final Context context) {
        NotificationAction notificationAction = NotificationAction.createActivityAction(title, icon);

        // The EXTEND action type is passed as its enum name, so the detail screen receives it as a
        // string.
        final Intent intent = SingleVipFragmentActivity.singleVipIntentWithAction(urn, null, VipFragment.ActionTypes.EXTEND.name(), null, context);
        // This tag marks the data as coming from the extend action rather than a plain click.
        KoinJavaComponent.<PushNotificationIntentCreator>get(PushNotificationIntentCreator.class).addNotificationDataToIntent(intent, this, "extendAdNotificationAction");
        notificationAction.setIntent(intent);

        actions.add(notificationAction);
    }
}
