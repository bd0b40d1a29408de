/*
 * Binds a chat system message to its view holder: it shows the text, and it shows a tappable
 * action only when the message carries a single action whose label passes the in-app support
 * checks. The label rules use MessageActionHelper and, for review links, the conversation data
 * held by ConversationViewModel.
 */
package nl.brisabex.android.chat

import android.view.View

import nl.brisabex.android.chat.views.SystemMessageViewHolder
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.datamodel.chat.MessageAction

class SystemMessageHelper(private val conversationViewModel: ConversationViewModel, private val messageActionHelper: MessageActionHelper) {

    /**
     * Only a list of exactly one action counts; none or several yields null, which hides the
     * button.
     */
    private fun getSystemMessageAction(message: Message): MessageAction? {
        val messageActions = message.actions
        if (messageActions != null) {
            if (messageActions.size == 1) {
                return messageActions[0]
            }
        }

        return null
    }

    private fun getSystemMessageActionLabel(systemMessageAction: MessageAction?): String? {
        var actionLabel: String? = null
        if (systemMessageAction != null) {
            val actionLink = systemMessageAction.link
            if (actionLink != null) {
                actionLabel = systemMessageAction.label
                if (actionLabel != null && messageActionHelper.isActionTypeSupportedInApp(systemMessageAction)) {
                    if (systemMessageAction.linkType == MessageActionHelper.LinkType.ULINK.link) {
                        val segment = messageActionHelper.getKeyFromULink(actionLink)
                        // && binds tighter than ||, so the label is dropped when the link has no
                        // key, or when the key is a user review and the other participant cannot
                        // be reviewed.
                        if (segment == null || segment == SupportedMessageActionsToDisplay.REVIEW_USER.action && !isOtherParticipantReviewable()) {
                            actionLabel = null
                        }
                    }
                } else {
                    actionLabel = null
                }
            }
        }
        return actionLabel
    }

    private fun isOtherParticipantReviewable(): Boolean {
        // With no loaded conversation, reviewing is treated as unavailable.
        val messagesForConversation = conversationViewModel.messagesForConversation ?: return false
        return messagesForConversation.isOtherParticipantReviewable
    }

    fun setSystemMessage(systemMessageViewHolder: SystemMessageViewHolder, systemMessage: Message) {
        systemMessageViewHolder.systemMessageBodyView.text = systemMessage.text
        val messageAction = getSystemMessageAction(systemMessage)
        val actionLabel = getSystemMessageActionLabel(messageAction)
        // An empty label hides the button just as a null one does.
        systemMessageViewHolder.systemMessageActionView.visibility = if (actionLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
        systemMessageViewHolder.systemMessageActionView.text = actionLabel
        // A tap forwards the single action found above to the view model.
        systemMessageViewHolder.systemMessageActionView.setOnClickListener { conversationViewModel.onSmartSuggestionClicked(messageAction!!) }
    }
}
