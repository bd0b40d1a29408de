/*
 * Builds the push notification for an ad that is about to expire from a string-keyed payload map.
 * The constructor copies the item id, image URL, item title and seller id out of the map. The
 * getters then derive the title, subtitle, channel, click intent, actions and a deduplication key
 * from those fields. canShowNotification allows display only when the seller is the logged-in user
 * and an item id is present. The click intent and the extend action each get the notification's
 * data attached through PushNotificationIntents, and each carries its own label.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evtetec.android.core.base.BaseApplication;
import com.evtetec.android.core.pushnotification.messaging.data.MpNotificationChannel;
import com.evtetec.android.core.pushnotification.messaging.data.NotificationAction;
import com.evtetec.android.core.pushnotification.messaging.data.PushNotificationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

public class AdExpiringNotification extends BasePushNotification {
    /**
     * Resolved from Koin once per instance, when the field initializer runs after the base
     * constructor returns.
     */
    private final NotificationHelper notificationHelper = (NotificationHelper) KoinJavaComponent.get(NotificationHelper.class);
    @MaybeNull
    private String urn;
    @MaybeNull
    private String imageUrl;
    @MaybeNull
    private String adTitle;
    @MaybeNull
    private String sellerId;
    /**
     * These keys equal the literals used in the constructor and in forTesting, so changing a
     * constant here does not change those lookups.
     */
    public static final String AD_URN = "itemId";
    public static final String AD_TITLE = "itemTitle";
    public static final String IMAGE_URL = "imageUrl";
    public static final String SELLER_ID = "sellerId";
    public static final String CONVERSATION_ID = "conversationId";

    /**
     * Builds one action that opens the item with the extend option, tags its intent with
     * "extendAdNotificationAction" and appends it to the given list.
     */
    private final void addExtendAction(@NonNull List<NotificationAction> actions, int icon, int title, @NonNull Context context) {
        NotificationAction action = NotificationAction.createActivityAction(title, icon);
        Intent singleVIPWithExtendActionIntent = this.notificationHelper.getSingleVIPWithExtendActionIntent(this.urn, context);
        PushNotificationIntents pushNotificationIntents = (PushNotificationIntents) KoinJavaComponent.get(PushNotificationIntents.class);
        pushNotificationIntents.addNotificationDataToIntent(singleVIPWithExtendActionIntent, this, "extendAdNotificationAction");
        action.setIntent(singleVIPWithExtendActionIntent);
        actions.add(action);
    }

    public AdExpiringNotification(@NonNull Map<String, String> data) {
        super(data);
        // A missing key leaves its field null, and nothing here rejects that.
        this.urn = data.get("itemId");
        this.imageUrl = data.get("imageUrl");
        this.adTitle = data.get("itemTitle");
        this.sellerId = data.get("sellerId");
    }

    @Override
    public String getImageUrl() {
        return this.imageUrl;
    }

    @Override
    protected boolean canShowNotification() {
        // All three must hold: the seller matches the logged-in user, the item id is non-null and
        // non-empty, and the resource-based title is non-empty.
        return UserSession.isTargetUserCurrentlyLoggedIn(this.sellerId) && !TextUtils.isEmpty(this.urn) && !TextUtils.isEmpty(this.getTitle());
    }

    @Override
    @NonNull
    public String getTitle() {
        return BaseApplication.Companion.getAppContext().getString(ResourceIds.StringIds.adAboutToExpire);
    }

    @Override
    public String getSubTitle() {
        // Falls back to the base subtitle when the item title is null or empty.
        if (!TextUtils.isEmpty(this.adTitle)) {
            return this.adTitle;
        }
        return super.getSubTitle();
    }

    @Override
    @NonNull
    public String getChannelId() {
        return MpNotificationChannel.AD_MARKED_EXPIRING.getChannelId();
    }

    @Override
    @NonNull
    public Intent getClickIntent(@NonNull Context context) {
        Intent intent = this.notificationHelper.getSingleVIPIntent(this.urn, this.adTitle, this.getEventType().name());
        PushNotificationIntents pushNotificationIntents = (PushNotificationIntents) KoinJavaComponent.get(PushNotificationIntents.class);
        pushNotificationIntents.addNotificationDataToIntent(intent, this, "Clicked");
        // UTM tags are added after the notification data, so both end up on the same intent.
        this.setUtmTags(context, intent, ResourceIds.StringIds.pushNotificationUtmSuffixExpiringAd);
        return intent;
    }

    @Override
    @NonNull
    public String getUniqueNotificationIdentifier() {
        // Joins the event type name and the item id with no separator, so AD_MARKED_EXPIRING and
        // "m1" give "AD_MARKED_EXPIRINGm1"; a null id yields just the event name.
        StringBuilder builder = (new StringBuilder()).append(this.getEventType().name());
        String urn = this.urn;
        return builder.append(urn == null ? "" : urn).toString();
    }

    @Override
    @NonNull
    public List<NotificationAction> getActions(@NonNull Context context) {
        ArrayList<NotificationAction> actions = new ArrayList<>();
        // Exactly one action, extend, is offered.
        this.addExtendAction(actions, ResourceIds.DrawableIds.notification_action_refresh, ResourceIds.StringIds.extend, context);
        return actions;
    }

    @NonNull
    public static BasePushNotification forTesting(@MaybeNull String title, @MaybeNull String urn, @MaybeNull String imageURL) {
        Map<String, String> testData = new HashMap<>();
        testData.put("title", "Je advertentie verloopt bijna!");
        testData.put("event", PushNotificationType.AD_MARKED_EXPIRING.name());
        testData.put("sellerId", UserSession.getLoggedInUser());
        if (title != null && urn != null) {
            testData.put("itemTitle", title);
            testData.put("itemId", urn);
            if (imageURL != null) {
                testData.put("imageUrl", imageURL);
            }
        } else {
            testData.put("itemTitle", "Nikon D5300 rood");
            testData.put("itemId", "m1153197166");
            testData.put("imageUrl", "https://images.example/00/s/MjAwWDIzNQ==/z/j8EAAOSwrddY7h4a/$_84.JPG");
        }

        return new AdExpiringNotification(testData);
    }

    @NonNull
    public static AdExpiringNotification fromData(@NonNull Map<String, String> data) {
        return new AdExpiringNotification(data);
    }
}
