/*
 * Names a conversation by id, set through a setter that returns the event.
 */
package com.evtetec.android.core.eventbus.chat

import com.evtetec.android.core.eventbus.MpEvent

class ConversationReadEvent : MpEvent() {
    var conversationId: String? = null

    /**
     * Returns this, so the id can be set while the event is created.
     */
    fun setConversationId(conversationId: String?): ConversationReadEvent {
        this.conversationId = conversationId
        return this
    }
}
