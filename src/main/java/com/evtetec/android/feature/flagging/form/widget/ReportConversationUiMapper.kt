/*
 * Maps the nullable outcome of a block-conversation request to view state for a feedback
 * notification. It picks the translated text, the notification type and whether the block flag is
 * set.
 */
package com.evtetec.android.feature.flagging.form.widget

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper
import com.evtetec.android.feature.flagging.form.model.ReportUserSuccessModel
import com.evtetec.core.designsystem.view.FeedbackNotificationView
import nl.brisabex.android.R

class ReportConversationUiMapper(
    private val stringProvider: StringProvider,
) : BaseUiMapper<ReportUserSuccessModel, ReportConversationViewState>() {

    override fun map(input: ReportUserSuccessModel) = with(input) {
        // The nullable Boolean gives three cases, and the when over it is exhaustive.
        when (isBlockConversationSuccessful) {
            true -> ReportConversationViewState(
                isBlock = true,
                text = stringProvider.getTranslatedText(R.string.toastConversationBlockedSuccessfully),
                type = FeedbackNotificationView.Type.SUCCESS,
            )
            // A false outcome still sets isBlock true, but shows the no-connection error text as
            // an ERROR notification.
            false -> ReportConversationViewState(
                isBlock = true,
                text = stringProvider.getTranslatedText(R.string.noConnectionError),
                type = FeedbackNotificationView.Type.ERROR,
            )
            // A null outcome yields isBlock false, empty text and the INFO type.
            null -> ReportConversationViewState(
                isBlock = false,
                text = "",
                type = FeedbackNotificationView.Type.INFO,
            )
        }
    }
}
