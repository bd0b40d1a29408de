/*
 * Wraps the flagging service API for two tasks: fetching the list of report reasons and submitting
 * a report about a conversation. Each call runs on Dispatchers.IO and returns a Resource instead
 * of throwing. Success carries the result, and any Exception becomes an error holding only its
 * message, which may be null. Both functions suspend, so they must be called from a coroutine.
 */
package nl.brisabex.android.chat.flagging.repository

import com.evtetec.android.networking.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.evtetec.android.base.OpenForTesting
import nl.brisabex.android.chat.flagging.api.UserFlaggingServiceApi
import nl.brisabex.android.chat.flagging.api.model.Reason
import nl.brisabex.android.chat.flagging.api.model.SubmitReportBody

@OpenForTesting
class ReportUserRepository(
    private val userFlaggingServiceApi: UserFlaggingServiceApi
) {

    suspend fun getReportUserFormContent(): Resource<List<Reason>> {
        return withContext(Dispatchers.IO) {
            try {
                val body = userFlaggingServiceApi.fetchFlagReasons()
                Resource.success(body)
            } catch (e: Exception) {
                Resource.error(e.message)
            }
        }
    }

    suspend fun submitReport(
        conversationId: String,
        reason: String,
        subReason: String? = null,
        description: String? = null
    ): Resource<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                // subReason and description stay null when the caller omits them.
                val body = SubmitReportBody(
                    conversationId = conversationId,
                    reason = reason,
                    subReason = subReason,
                    description = description
                )
                userFlaggingServiceApi.reportUser(body)
                // Whatever reportUser returns is dropped, and success carries only Unit.
                Resource.success(Unit)
            } catch (e: Exception) {
                Resource.error(e.message)
            }
        }
    }
}
