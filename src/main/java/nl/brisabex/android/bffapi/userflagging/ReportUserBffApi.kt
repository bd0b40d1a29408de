/*
 * Declares conversation reporting that returns a payload-free Resource as LiveData.
 */
package nl.brisabex.android.bffapi.userflagging

import androidx.lifecycle.LiveData
import com.evtetec.android.core.datamodel.resource.Resource

interface ReportUserBffApi {
    fun reportConversation(conversationId: String): LiveData<Resource<Unit>>
}
