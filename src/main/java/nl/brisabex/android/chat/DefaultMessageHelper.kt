/*
 * Binds one default-type chat message into its view holder. It sets the text and shows only the
 * action buttons valid for the user's role. For the user's own messages it also shows send-failure
 * markers, and tapping either marker asks the view model to resend. setDefaultTypeMessage is the
 * entry point, and it relies on conversationViewModel having a visible conversation when actions
 * are shown.
 */
package nl.brisabex.android.chat

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import nl.brisabex.android.chat.views.DefaultMessageFromYouViewHolder
import nl.brisabex.android.chat.views.DefaultMessageViewHolder
import nl.brisabex.android.datamodel.chat.Message

@StabilityInferred(parameters = 0)
class DefaultMessageHelper(
    val activity: FragmentActivity,
    val conversationViewModel: ConversationViewModel
) {

    /**
     * Both failure markers are hidden before the resend is requested, so the row stops showing the
     * failure as soon as the user taps.
     */
    private fun resendMessage(messageHolder: DefaultMessageFromYouViewHolder, message: Message) {
        messageHolder.sendFailure.visibility = View.GONE
        messageHolder.sendFailureIcon.visibility = View.GONE
        conversationViewModel.resendMessage(message)
    }

    /**
     * The !! throws if visibleConversationId has no value, so actions can only be bound while a
     * conversation is visible.
     */
    private fun getMessageActionViewController(messageActionHelper: MessageActionHelper) =
        MessageActionViewController(
            activity,
            messageActionHelper,
            conversationViewModel,
            conversationViewModel.visibleConversationId.value!!
        )

    private fun setMessageAction(
        messageHolder: DefaultMessageViewHolder,
        message: Message
    ) {
        // With no visible conversation, the user is treated as not the buyer when actions are
        // filtered.
        val isBuyer = conversationViewModel.visibleConversation?.amIBuyer() ?: false
        // Null actions and an empty list of valid actions both end with the action views hidden. A
        // new MessageActionHelper is made on each bind rather than reusing a shared one.
        message.actions?.let {
            val messageActionHelper = MessageActionHelper()
            val validActions = messageActionHelper.getValidActions(isBuyer, it)
            if (validActions.isNotEmpty()) {
                getMessageActionViewController(messageActionHelper).setActionViews(messageHolder, validActions)
            } else {
                messageHolder.messageActionViews.visibility = View.GONE
            }
        } ?: run { messageHolder.messageActionViews.visibility = View.GONE }
    }

    private fun setMessageFromYou(
        messageHolder: DefaultMessageFromYouViewHolder,
        message: Message
    ) {
        // Visibility is set both ways on every bind because holders are reused; a stale VISIBLE
        // from an earlier failed message would otherwise remain.
        messageHolder.sendFailure.visibility = if (message.failedToSend) View.VISIBLE else View.GONE
        messageHolder.sendFailureIcon.visibility = if (message.failedToSend) View.VISIBLE else View.GONE
        // Listeners are attached even when the message did not fail, but GONE views take no
        // clicks. Each bind replaces the listener, so a tap resends the message most recently
        // bound to this holder.
        messageHolder.sendFailureIcon.setOnClickListener {
            resendMessage(messageHolder, message)
        }
        messageHolder.sendFailure.setOnClickListener {
            resendMessage(messageHolder, message)
        }
    }

    fun setDefaultTypeMessage(messageHolder: DefaultMessageViewHolder, message: Message) {
        messageHolder.chatMessage.text = message.text
        setMessageAction(messageHolder, message)
        // Any message where isMine() is true must arrive with a DefaultMessageFromYouViewHolder;
        // otherwise this cast throws ClassCastException.
        if (message.isMine()) {
            setMessageFromYou(messageHolder as DefaultMessageFromYouViewHolder, message)
        }
    }
}
