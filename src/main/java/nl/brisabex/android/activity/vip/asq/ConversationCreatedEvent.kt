package nl.brisabex.android.activity.vip.asq

import com.evtetec.android.core.eventbus.MpEvent

/**
 * Posted (sticky) when a question about the ad [itemId] started a conversation with its seller;
 * an error says the question was not sent.
 */
class ConversationCreatedEvent(
    val itemId: String? = null,
    val conversationId: String? = null,
) : MpEvent()
