/*
 * Reports a conversation through the service on the IO dispatcher, streaming loading and then
 * success or error as Resource values over LiveData.
 */
package nl.brisabex.android.bffapi.userflagging

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.networking.toResource
import kotlinx.coroutines.Dispatchers
import nl.brisabex.android.datamodel.tns.reporting.ReportConversationBody
import nl.brisabex.android.mpapi.BffApiService

class ReportUserBffApiImpl(
    private val apiService: BffApiService
) : ReportUserBffApi {
    override fun reportConversation(
        conversationId: String
    ): LiveData<Resource<Unit>> =
        liveData(Dispatchers.IO) {
            // Loading is emitted first so observers see progress before the network call.
            emit(Resource.loading())

            try {
                val response = apiService.closeConversation(
                    ReportConversationBody(conversationId)
                )
                // Only the status is read; data is discarded, so success is emitted as Unit.
                val resource = response.toResource(discardData = true)
                if (resource.status == ResourceStatus.SUCCESS) {
                    emit(Resource.success(Unit))
                } else {
                    emit(Resource.error(customData = Unit))
                }
            } catch (e: Exception) {
                // Thrown exceptions become an error carrying their message, while failed responses
                // above pass no message.
                emit(Resource.error(errorMessage = e.message))
            }
        }
}
