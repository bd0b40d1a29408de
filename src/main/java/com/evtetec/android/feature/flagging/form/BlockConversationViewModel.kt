package com.evtetec.android.feature.flagging.form

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import nl.brisabex.android.chat.ConversationRepo

/**
 * Blocks one conversation: the server keeps it as the user's report of the conversation, without a reason.
 * blockConversation answers true once blocked (or when the user changed his mind), false when the block failed.
 */
class BlockConversationViewModel(
    private val conversationId: String,
    private val conversationRepo: ConversationRepo,
) : ViewModel() {

    enum class Action { BlockClick, DismissClick }

    private val result = MediatorLiveData<Boolean>()
    val blockConversation: LiveData<Boolean> = result

    fun perform(action: Action) {
        when (action) {
            Action.BlockClick -> {
                val report = conversationRepo.reportConversation(conversationId)
                result.addSource(report) {
                    if (it?.status == ResourceStatus.SUCCESS || it?.status == ResourceStatus.ERROR) {
                        result.removeSource(report)
                        result.value = it.status == ResourceStatus.SUCCESS
                    }
                }
            }
            Action.DismissClick -> result.value = true
        }
    }
}
