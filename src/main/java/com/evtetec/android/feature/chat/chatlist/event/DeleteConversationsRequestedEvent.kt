/*
 * An MpEvent that carries the list of conversation ids whose deletion is requested.
 */
package com.evtetec.android.feature.chat.chatlist.event

import com.evtetec.android.core.eventbus.MpEvent

class DeleteConversationsRequestedEvent(val conversationIds: List<String>) : MpEvent()
