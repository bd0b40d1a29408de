/*
 * Declares the messaging endpoints as Retrofit calls: each method returns an unexecuted Call that
 * the caller must execute or enqueue, and each path is resolved against the Retrofit base URL.
 * Conversations and messages are paged through offset and limit, text messages go out as a
 * converted body and images as a single multipart part.
 */
package nl.brisabex.android.chat.api

import com.evtetec.android.core.datamodel.chat.PostMessage
import nl.brisabex.android.datamodel.chat.Conversations
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.datamodel.chat.Messages
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The messaging api of the current user: conversations, their messages, images, read marks and
 * reports.
 */
interface ConversationApiService {

    /**
     * Offset and limit are sent unchanged as query parameters, so offset 20 with limit 20 requests
     * ?offset=20&limit=20.
     */
    @GET("messaging/v1/conversations")
    fun getConversations(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Call<Conversations>

    @GET("messaging/v1/conversations/{conversationId}/messages")
    fun getMessages(
        @Path("conversationId") conversationId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Call<Messages>

    @POST("messaging/v1/conversations/{conversationId}/messages")
    fun postMessage(
        @Path("conversationId") conversationId: String,
        @Body postMessage: PostMessage,
    ): Call<Message>

    /**
     * The annotation gives the part no name, so the MultipartBody.Part passed in must carry its
     * own form-data headers.
     */
    @Multipart
    @POST("messaging/v1/conversations/{conversationId}/images")
    fun postImage(
        @Path("conversationId") conversationId: String,
        @Part image: MultipartBody.Part,
    ): Call<Message>

    /**
     * Void? marks calls whose body is not read, so success is judged from the response status
     * alone.
     */
    @PUT("messaging/v1/conversations/{conversationId}/read")
    fun markAsRead(
        @Path("conversationId") conversationId: String,
    ): Call<Void?>

    @DELETE("messaging/v1/conversations/{conversationId}")
    fun deleteConversation(
        @Path("conversationId") conversationId: String,
    ): Call<Void?>

    @POST("messaging/v1/conversations/{conversationId}/report")
    fun reportConversation(
        @Path("conversationId") conversationId: String,
    ): Call<Void?>

    /**
     * Unlike the other calls, this path sits under the payments prefix rather than messaging.
     */
    @DELETE("p2p-payments/v1/payment-requests/{paymentRequestId}")
    fun cancelPaymentRequest(
        @Path("paymentRequestId") paymentRequestId: String,
    ): Call<Void?>
}
