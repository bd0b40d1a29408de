package nl.brisabex.android.chat;

import android.view.View;

import nl.brisabex.android.datamodel.chat.Conversation;

/**
 * Implemented by the screen that shows a conversation picked in the inbox.
 */
public interface ConversationClickedListener {

    void handleConversationClick(Conversation conversation, View view);
}
