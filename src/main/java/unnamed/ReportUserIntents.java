/*
 * Builds the Intents that open the report-user and block-conversation screens. Each is a
 * HzActionIntent with an action string and extras keyed by ReportUserActivity names. Null
 * arguments fail the parameter checks before any Intent is built.
 */
package unnamed;

import android.content.Intent;

import com.evtetec.android.core.navigation.HzActionIntent;

public final class ReportUserIntents {
    /**
     * Single shared instance; blockConversation is an instance method reached through it, while
     * openReportUser is static.
     */
    @NotNull
    public static final ReportUserIntents INSTANCE = new ReportUserIntents();

    private ReportUserIntents() {
    }

    @JvmStatic
    @NotNull
    public static final Intent openReportUser(@NotNull String conversationId, @NotNull String otherParticipantName, @NotNull String adId, boolean showAdReportingLink) {
        KotlinIntrinsics.checkNotNullParameter(conversationId, "conversationId");
        KotlinIntrinsics.checkNotNullParameter(otherParticipantName, "otherParticipantName");
        KotlinIntrinsics.checkNotNullParameter(adId, "adId");
        // The receiving screen must read these same extra keys; showAdReportingLink travels as a
        // boolean extra beside the three strings.
        Intent putExtra = new HzActionIntent("horizon.action.reportuser.open").putExtra("com.evtetec.android.feature.flagging.ReportUserActivity.EXTRA_AD_ID", adId).putExtra("com.evtetec.android.feature.flagging.ReportUserActivity.EXTRA_CONVERSATION_ID", conversationId).putExtra("com.evtetec.android.feature.flagging.ReportUserActivity.EXTRA_CONVERSATION_OTHER_PARTICIPANT_NAME", otherParticipantName).putExtra("com.evtetec.android.feature.flagging.ReportUserActivity.EXTRA_SHOW_AD_REPORTING_LINK", showAdReportingLink);
        KotlinIntrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
        return putExtra;
    }

    /**
     * Reuses the conversation id and participant name extras of the report screen but adds no ad
     * id or reporting-link flag; setFlags replaces any flags already set rather than adding to
     * them.
     */
    @NotNull
    public final Intent blockConversation(@NotNull String conversationId, @NotNull String otherParticipantName) {
        KotlinIntrinsics.checkNotNullParameter(conversationId, "conversationId");
        KotlinIntrinsics.checkNotNullParameter(otherParticipantName, "otherParticipantName");
        // 65536 = Intent.FLAG_ACTIVITY_NO_ANIMATION
        Intent putExtra = new HzActionIntent("horizon.action.blockconversation.open").setFlags(65536).putExtra("com.evtetec.android.feature.flagging.ReportUserActivity.EXTRA_CONVERSATION_ID", conversationId).putExtra("com.evtetec.android.feature.flagging.ReportUserActivity.EXTRA_CONVERSATION_OTHER_PARTICIPANT_NAME", otherParticipantName);
        KotlinIntrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
        return putExtra;
    }
}
