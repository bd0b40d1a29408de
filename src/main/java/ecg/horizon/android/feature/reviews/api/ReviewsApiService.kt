/*
 * Maps the review operations onto Retrofit HTTP endpoints that share one path prefix; each method
 * returns an unexecuted Call that the caller must enqueue or execute itself.
 */
package ecg.horizon.android.feature.reviews.api

import ecg.horizon.android.feature.reviews.model.PostReviewRequest
import ecg.horizon.android.feature.reviews.model.ReviewRequest
import ecg.horizon.android.feature.reviews.model.ReviewsData
import ecg.horizon.android.feature.reviews.model.SubmitReviewResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

private const val USER_REVIEW_BFF = "user-review/v1"

interface ReviewsApiService {
    /**
     * The role=reviewee query is fixed in the path template, so every request sends it and only
     * userId varies.
     */
    @GET("$USER_REVIEW_BFF/reviews/{userId}?role=reviewee")
    fun getUserReviews(@Path("userId") userId: String): Call<ReviewsData>

    @GET("$USER_REVIEW_BFF/review-user/questions/conversation/{conversationId}")
    fun getReviewRequest(@Path("conversationId") conversationId: String): Call<ReviewRequest>

    @POST("$USER_REVIEW_BFF/review-user/create/conversation/{conversationId}")
    fun postReview(
        @Path("conversationId") conversationId: String,
        @Body postReviewRequest: PostReviewRequest,
    ): Call<SubmitReviewResponse>
}
