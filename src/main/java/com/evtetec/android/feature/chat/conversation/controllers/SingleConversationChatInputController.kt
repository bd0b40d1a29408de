/*
 * Manages the chat text field. It can prefill a message, copies every text change into the view
 * model as the conversation's unsent message, and sends the trimmed text when the send button is
 * tapped, then empties the field. setChatInputView must be called to install these listeners.
 */
package com.evtetec.android.feature.chat.conversation.controllers

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import com.evtetec.android.core.utils.SimpleTextWatcher
import com.evtetec.android.feature.chat.ConversationViewModel
import com.evtetec.android.feature.chat.databinding.ChatBoxContentsBinding

@StabilityInferred(parameters = 0)
class SingleConversationChatInputController(
    private val conversationViewModel: ConversationViewModel,
    fragmentView: View,
    var prefilledChatInputMessage: String?,
) {
    private val binding = ChatBoxContentsBinding.bind(fragmentView)

    /**
     * The text is trimmed, so input made only of spaces counts as blank; for example, "  hi " is
     * sent as "hi".
     */
    private val chatInputText: String
        get() = binding.chatInput.text.toString().trim()

    private fun onChatInputViewTextChange(s: CharSequence) {
        conversationViewModel.putUnsentMessageForConversation(message = s.toString())
    }

    fun clearInput() {
        with(binding) {
            // The prefill is cleared so a later setChatInputView does not restore the old text.
            // setText("") also fires the watcher, which stores an empty unsent message.
            prefilledChatInputMessage = null
            chatInput.setText("")
        }
    }

    fun sendInputMessage() {
        if (chatInputText.isNotBlank()) {
            conversationViewModel.sendChatInput(chatInputText, null)
            clearInput()
        }
    }

    fun setChatInputView() {
        with(binding) {
            prefilledChatInputMessage?.let { message ->
                chatInput.setText(message)
                chatInput.setSelection(message.length)
            }

            chatInputSend.setOnClickListener { sendInputMessage() }

            chatInput.addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    onChatInputViewTextChange(s)
                }
            })
        }
    }
}
