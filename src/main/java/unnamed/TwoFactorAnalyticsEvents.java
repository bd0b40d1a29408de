/*
 * Builds Bundles that pair four fixed extra keys with ready-made SendEventCommand objects for the
 * two-factor phone flow, one method for adding a number and one for editing it. Each command has
 * category TWO_FA_PHONE and the string "MyProfile". The two methods differ only in the event names
 * of the first three commands.
 */
package unnamed;

import android.os.Bundle;

import com.evtetec.android.core.tracking.analytics.GAEventCategory;
import com.evtetec.android.core.tracking.analytics.GoogleAnalyticsEvents;
import com.evtetec.android.core.tracking.analytics.SendEventCommand;

@InferredStability(parameters = 1)
public final class TwoFactorAnalyticsEvents {
    public static final int $stable = 0;

    @NotNull
    public static final TwoFactorAnalyticsEvents INSTANCE = new TwoFactorAnalyticsEvents();

    private TwoFactorAnalyticsEvents() {
    }

    @JvmStatic
    @NotNull
    public static final Bundle createEventsFor2FAAddNumberFromSettings() {
        GAEventCategory gAEventCategory = GAEventCategory.TWO_FA_PHONE;
        String value = GoogleAnalyticsEvents.TWO_FA_NEW_BEGIN.getValue();
        // checkNotNullExpressionValue throws when getValue returns null, so a missing event name
        // fails here before any Bundle is built.
        KotlinIntrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        // Every command in this class passes the same arguments after the event name: "MyProfile",
        // two nulls, 24 and null. So the eight commands differ only in event name.
        SendEventCommand sendEventCommand =
                new SendEventCommand(gAEventCategory,
                        value,
                        "MyProfile",
                        null,
                        null,
                        24,
                        null);
        String value2 = GoogleAnalyticsEvents.TWO_FA_NEW_CODE_ENTERED.getValue();
        KotlinIntrinsics.checkNotNullExpressionValue(value2, "getValue(...)");
        SendEventCommand sendEventCommand2 =
                new SendEventCommand(gAEventCategory, value2, "MyProfile",
                        null, null, 24, null);
        String value3 = GoogleAnalyticsEvents.TWO_FA_NEW_SUCCESS.getValue();
        KotlinIntrinsics.checkNotNullExpressionValue(value3, "getValue(...)");
        SendEventCommand sendEventCommand3 =
                new SendEventCommand(gAEventCategory, value3, "MyProfile",
                        null, null, 24, null);
        String value4 = GoogleAnalyticsEvents.TWO_FA_NEW_CODE_REQUEST.getValue();
        KotlinIntrinsics.checkNotNullExpressionValue(value4, "getValue(...)");
        // Keys are paired by position: the first command goes with PHONE_NUMBER_SEND, the second
        // with VERIFY_CODE, the third with CODE_SUCCESS, and the inline resend command with
        // RESEND_CODE_SUCCESS. Reordering the pairs changes which event each key delivers.
        return Bundles.bundleOf(PairBuilder.to("EXTRA_ANALYTICS_CLICK_PHONE_NUMBER_SEND_EVENT",
                sendEventCommand), PairBuilder.to("EXTRA_ANALYTICS_CLICK_VERIFY_CODE_EVENT",
                sendEventCommand2), PairBuilder.to("EXTRA_ANALYTICS_CODE_CODE_SUCCESS_EVENT",
                sendEventCommand3), PairBuilder.to("EXTRA_ANALYTICS_CODE_RESEND_CODE_SUCCESS_EVENT",
                new SendEventCommand(gAEventCategory, value4, "MyProfile",
                        null, null, 24, null)));
    }

    /**
     * Uses the same four keys as the add method, with TWO_FA_EDIT_ events for the first three
     * commands.
     */
    @JvmStatic
    @NotNull
    public static final Bundle createEventsFor2FEditNumberFromSettings() {
        GAEventCategory gAEventCategory = GAEventCategory.TWO_FA_PHONE;
        String value = GoogleAnalyticsEvents.TWO_FA_EDIT_BEGIN.getValue();
        KotlinIntrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        SendEventCommand sendEventCommand =
                new SendEventCommand(gAEventCategory, value, "MyProfile",
                        null, null, 24, null);
        String value2 = GoogleAnalyticsEvents.TWO_FA_EDIT_CODE_ENTERED.getValue();
        KotlinIntrinsics.checkNotNullExpressionValue(value2, "getValue(...)");
        SendEventCommand sendEventCommand2 =
                new SendEventCommand(gAEventCategory, value2, "MyProfile",
                        null, null, 24, null);
        String value3 = GoogleAnalyticsEvents.TWO_FA_EDIT_SUCCESS.getValue();
        KotlinIntrinsics.checkNotNullExpressionValue(value3, "getValue(...)");
        SendEventCommand sendEventCommand3 =
                new SendEventCommand(gAEventCategory, value3, "MyProfile",
                        null, null, 24, null);
        // The edit flow reuses TWO_FA_NEW_CODE_REQUEST for the resend key, exactly as the add flow
        // does.
        String value4 = GoogleAnalyticsEvents.TWO_FA_NEW_CODE_REQUEST.getValue();
        KotlinIntrinsics.checkNotNullExpressionValue(value4, "getValue(...)");
        return Bundles.bundleOf(PairBuilder.to("EXTRA_ANALYTICS_CLICK_PHONE_NUMBER_SEND_EVENT",
                sendEventCommand), PairBuilder.to("EXTRA_ANALYTICS_CLICK_VERIFY_CODE_EVENT",
                sendEventCommand2), PairBuilder.to("EXTRA_ANALYTICS_CODE_CODE_SUCCESS_EVENT",
                sendEventCommand3), PairBuilder.to("EXTRA_ANALYTICS_CODE_RESEND_CODE_SUCCESS_EVENT",
                new SendEventCommand(gAEventCategory, value4, "MyProfile",
                        null, null, 24, null)));
    }
}
