/*
 * Deletes conversations by pushing an id list into a trigger LiveData. The switched result runs
 * the repository delete and exposes its progress, but only while conversationsDeleted is observed.
 */
package nl.brisabex.android.chat.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.utils.livedata.AbsentLiveData
import nl.brisabex.android.chat.ConversationRepo

class DeleteConversationUseCase(val conversationRepo: ConversationRepo) {

    private var conversationsToDelete = MutableLiveData<List<String>>()

    val conversationsDeleted: LiveData<Resource<List<String>>> =
        conversationsToDelete.switchMap { conversationsIds ->
            if (conversationsIds?.isNotEmpty() == true) {
                conversationRepo.deleteConversations(conversationsIds)
            } else {
                AbsentLiveData.create()
            }
        }

    fun deleteConversations(conversationsIds: List<String>) {
        conversationsToDelete.value = conversationsIds
    }

    fun resetDeleteConversationsAction() {
        // Switches the result away from the last repository delete.
        conversationsToDelete.value = null
    }

}
