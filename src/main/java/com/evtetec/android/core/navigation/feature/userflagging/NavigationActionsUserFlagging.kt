/*
 * Builds intents for the report-user and block-conversation screens. Both carry the same two
 * extras, the conversation id and the other participant's name, under keys named after
 * ReportUserActivity, so the receiver reads them the same way.
 */
package com.evtetec.android.core.navigation.feature.userflagging

import android.content.Intent
import com.evtetec.android.core.navigation.HzActionIntent

object NavigationActionsUserFlagging {

    @JvmStatic
    fun openReportUser(conversationId: String, otherParticipantName: String): Intent {
        return HzActionIntent("horizon.action.reportuser.open")
            .putExtra("com.evtetec.android.feature.flagging.ReportUserActivity.EXTRA_CONVERSATION_ID", conversationId)
            .putExtra(
                "com.evtetec.android.feature.flagging.ReportUserActivity.EXTRA_CONVERSATION_OTHER_PARTICIPANT_NAME",
                otherParticipantName,
            )
    }

    fun blockConversation(conversationId: String, otherParticipantName: String): Intent {
        // Unlike openReportUser, this sets FLAG_ACTIVITY_NO_ANIMATION, which replaces any flags
        // set before, so the screen opens without a transition.
        return HzActionIntent("horizon.action.blockconversation.open")
            .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            .putExtra("com.evtetec.android.feature.flagging.ReportUserActivity.EXTRA_CONVERSATION_ID", conversationId)
            .putExtra(
                "com.evtetec.android.feature.flagging.ReportUserActivity.EXTRA_CONVERSATION_OTHER_PARTICIPANT_NAME",
                otherParticipantName,
            )
    }
}
