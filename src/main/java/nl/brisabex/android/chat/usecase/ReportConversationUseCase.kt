package nl.brisabex.android.chat.usecase

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.utils.livedata.AbsentLiveData
import nl.brisabex.android.chat.ConversationRepo

@StabilityInferred(parameters = 0)
class ReportConversationUseCase(val conversationRepo: ConversationRepo) {

    /**
     * Null means no report is pending.
     */
    private var reportConversation = MutableLiveData<String>()

    /**
     * Call the report conversation api.
     */
    val conversationReported: LiveData<Resource<Unit>> = reportConversation.switchMap { mConversationId ->
        if (mConversationId != null) {
            // Every new id calls the API again, and switchMap stops following the previous call.
            conversationRepo.reportConversation(mConversationId)
        } else {
            AbsentLiveData.create()
        }
    }

    /**
     * Respond to the user clicking the report button in the menu. Happens in the menu handler, and causes flow
     * to continue in the statement above.
     */
    fun reportConversation(conversationId: String) {
        reportConversation.value = conversationId
    }

    /**
     * Clear the pending report request.
     */
    fun resetReportUserAction() {
        // Null switches to an absent source, so the last report result is no longer delivered.
        reportConversation.value = null
    }
}
