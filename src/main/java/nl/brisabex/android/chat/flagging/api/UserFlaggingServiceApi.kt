/*
 * Declares Retrofit endpoints under flagging/v1: a GET that returns the flag reasons and a POST
 * that sends a report body, both suspend functions.
 */
package nl.brisabex.android.chat.flagging.api

import nl.brisabex.android.chat.flagging.api.model.Reason
import nl.brisabex.android.chat.flagging.api.model.SubmitReportBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

private const val USER_FLAGGING_BFF = "flagging/v1"
interface UserFlaggingServiceApi {

    @GET("$USER_FLAGGING_BFF/flag-reasons")
    suspend fun fetchFlagReasons(): List<Reason>

    @POST("$USER_FLAGGING_BFF/flag-conversation")
    suspend fun reportUser(@Body body: SubmitReportBody)
}
