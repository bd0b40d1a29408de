package com.evtetec.android.core.eventbus

/**
 * Event will be thrown when a chat message was sent successfully
 */
class SendMessageCompletedEvent(val itemId: String?) : MpEvent()
