/*
 * Retrofit interface for the user-review endpoints. It posts a review for a conversation, fetches
 * that conversation's review questions, and lists a user's reviews. Posting and fetching questions
 * each exist twice on the same path, once as a suspend function returning ApiResponse and once
 * returning Call.
 */
package unnamed

import com.evtetec.android.feature.reviews.model.PostReviewRequest
import com.evtetec.android.feature.reviews.model.ReviewRequest
import com.evtetec.android.feature.reviews.model.ReviewsData
import unnamed.Call
import unnamed.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface UserReviewApi {

    @POST("user-review/v1/review-user/create/conversation/{conversationId}")
    suspend fun postReview(
        @Path("conversationId") conversationId: String,
        @Body postReviewRequest: PostReviewRequest
    ): ApiResponse<Unit>

    @GET("user-review/v1/review-user/questions/conversation/{conversationId}")
    suspend fun getReviewRequest(
        @Path("conversationId") conversationId: String
    ): ApiResponse<ReviewRequest>

    /**
     * The role=reviewee query is fixed in the path template, so every request carries it and
     * callers cannot choose another role.
     */
    @GET("user-review/v1/reviews/{userId}?role=reviewee")
    fun getUserReviews(
        @Path("userId") userId: String
    ): Call<ReviewsData>

    /**
     * Hits the same endpoint as postReview, for callers that need a Call instead of a suspend
     * function.
     */
    @POST("user-review/v1/review-user/create/conversation/{conversationId}")
    fun postReviewCall(
        @Path("conversationId") conversationId: String,
        @Body postReviewRequest: PostReviewRequest
    ): Call<Unit>

    @GET("user-review/v1/review-user/questions/conversation/{conversationId}")
    fun getReviewRequestCall(
        @Path("conversationId") conversationId: String
    ): Call<ReviewRequest>
}
