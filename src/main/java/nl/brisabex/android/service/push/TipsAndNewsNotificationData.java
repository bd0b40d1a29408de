/*
 * Turns a tips-and-news push payload into notification content. The deep link, image URL and
 * target user id come from the Bundle, while the title and subtitle come from string resources,
 * not from the payload. A notification is shown only when the target-user check passes and a deep
 * link is present. Tapping it opens the deep link through InternalRedirectActivity. It has no
 * actions, and its identifier is the event type name.
 */
package nl.brisabex.android.service.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.redirect.InternalRedirectActivity;

/**
 * Notification data for tips and news push messages.
 */
public class TipsAndNewsNotificationData extends MpNotificationData {

    /**
     * A fixed value keeps serialized instances readable by this class when they travel as a
     * Serializable extra.
     */
    private static final long serialVersionUID = 1L;

    private static final String DEEP_LINK = "deepLink";
    private static final String IMAGE_URL = "imageUrl";
    private static final String TARGET_USER_ID = "targetUserId";
    private String deepLink;
    private String imageUrl;
    private String targetUserId;

    private TipsAndNewsNotificationData(Bundle data) {
        super(data);
        this.deepLink = data.getString(DEEP_LINK);
        this.imageUrl = data.getString(IMAGE_URL);
        this.targetUserId = data.getString(TARGET_USER_ID);
    }

    static TipsAndNewsNotificationData fromBundle(Bundle data) {
        return new TipsAndNewsNotificationData(data);
    }

    @Override
    protected boolean canShowNotification() {
        // The title check passes whenever the resource string is non-empty, so in practice the
        // target-user check and the deep link decide.
        return NotificationUtils.isTargetUserCurrentlyLoggedIn(targetUserId) && !TextUtils.isEmpty(getTitle()) && !TextUtils.isEmpty(getDeepLink());
    }

    @Override
    public boolean showTimestamp() {
        return true;
    }

    /**
     * Sample payload with title, event and both links but no targetUserId, so targetUserId is null
     * in the result.
     */
    public static MpNotificationData forTesting() {
        Bundle data = new Bundle();
        data.putString("title", "You have news and tips");
        data.putString("event", NotificationType.TANRCVD.name());
        data.putString(DEEP_LINK, "https://links.example/syi/start?adjust_t=ADJUST_TRACKER_TOKEN&two=2&adjust_redirect=https%3A%2F%2Fwww.shop.example%2Fsyi%2FplaatsAdvertentie.html");
        data.putString(IMAGE_URL, "http://images.example/00/s/NDUwWDgwMA==/z/fLYAAOSwI-BWLJJV/$_85.JPG");
        return new TipsAndNewsNotificationData(data);
    }

    @Override
    public String getTitle() {
        return MpApplication.getAppContext().getResources().getString(R.string.minuutNotificationSettingLine1);
    }

    @Override
    public String getSubTitle() {
        return MpApplication.getAppContext().getResources().getString(R.string.minuutNotificationSettingLine2);
    }

    @Override
    public String getImageUrl() {
        // The image is dropped whenever there is no deep link, matching canShowNotification.
        return !TextUtils.isEmpty(getDeepLink()) ? imageUrl : null;
    }

    @Override
    public Intent getClickIntent(Context context) {
        // Without a deep link there is no click intent, and null is returned.
        return !TextUtils.isEmpty(deepLink) ? InternalRedirectActivity.getIntentRedirectToMpUri(context, deepLink) : null;
    }

    @Override
    public List<NotificationAction> getActions(Context context) {
        return new ArrayList<>();
    }

    @Override
    public String getUniqueNotificationIdentifier() {
        // Every notification with the same event type gets the same identifier.
        return getEventType().name();
    }

    @Override
    public List<NotificationAction> getWearableActions(Context context) {
        return new ArrayList<>();
    }

    private String getDeepLink() {
        return this.deepLink;
    }
}
