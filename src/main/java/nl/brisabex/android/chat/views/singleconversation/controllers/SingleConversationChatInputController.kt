/*
 * Connects the chat input field to the view model. It prefills the field once, saves every edit as
 * the conversation's unsent message, and sends the trimmed text when send is tapped.
 * setChatInputView attaches the listeners and is meant to run once the view exists. After a
 * successful send the prefilled text is cleared, so a later call does not restore it.
 */
package nl.brisabex.android.chat.views.singleconversation.controllers

import android.view.View
import com.evtetec.android.core.utils.SimpleTextWatcher
import nl.brisabex.android.chat.ConversationViewModel
import nl.brisabex.android.databinding.ChatBoxContentsBinding

class SingleConversationChatInputController(
    private val conversationViewModel: ConversationViewModel,
    fragmentView: View,
    var prefilledChatInputMessage: String?,
) {
    private val binding = ChatBoxContentsBinding.bind(fragmentView)

    private fun onChatInputViewTextChange(text: CharSequence) {
        // The conversation argument keeps its default value
        conversationViewModel.putUnsentMessageForConversation(
            messageText = text.toString(),
        )
    }

    fun setChatInputView() {
        with(binding) {
            prefilledChatInputMessage?.let {
                chatInput.setText(it)
                // Puts the cursor at the end, so prefilled "Hi" gives selection 2.
                chatInput.setSelection(it.length)
            }
            chatInputSend.setOnClickListener {
                val message = chatInput.getText().toString().trim()
                // Whitespace-only input is ignored and left in the field; "  hi " is sent as "hi".
                if (!message.isBlank()) {
                    conversationViewModel.sendChatInput(message, null)
                    prefilledChatInputMessage = null
                    // Clearing the field fires the watcher, which saves an empty unsent message.
                    chatInput.setText("")
                }
            }
            // The watcher is added after the prefill, so prefilled text is saved as unsent only
            // once the user edits it.
            chatInput.addTextChangedListener(
                object : SimpleTextWatcher() {
                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        onChatInputViewTextChange(s)
                    }
                },
            )
        }
    }
}
