package nl.brisabex.android.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.RemoteInput
import nl.brisabex.android.chat.ConversationRepo

class MpAutoMessageReplyReceiver : BroadcastReceiver() {

    /**
     * Extract the response text from the intent
     */
    private fun getMessageText(intent: Intent): String? {
        val remoteInput = RemoteInput.getResultsFromIntent(intent)
        return remoteInput?.getCharSequence(EXTRA_VOICE_REPLY)?.toString()
    }

    override fun onReceive(context: Context, intent: Intent) {
        getMessageText(intent)?.let {
            val replyText = it
            // Without a conversation id the reply is dropped silently.
            val conversationId = intent.getStringExtra("conversationId") ?: return
            ConversationRepo.create().apply {
                // getNewMessage shifts the local time by the server offset (none while no offset is
                // known yet). For example, local 1000 with delta 250 gives 1250.
                val newMessage = getNewMessage(replyText, serverTimeDelta.value ?: 0L)
                sendMessageForConversation(conversationId, newMessage, isFromAutoReply = true)
            }
        }
    }

    companion object {
        const val EXTRA_VOICE_REPLY = "replyValue"
    }
}
