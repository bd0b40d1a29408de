/*
 * Retrofit endpoint definitions for user reviews, all under the shared path prefix; each method
 * returns an unexecuted Call that the caller must execute or enqueue.
 */
package com.evtetec.android.feature.reviews.api

import com.evtetec.android.feature.reviews.model.PostReviewRequest
import com.evtetec.android.feature.reviews.model.ReviewRequest
import com.evtetec.android.feature.reviews.model.ReviewsData
import com.evtetec.android.feature.reviews.model.SubmitReviewResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

private const val USER_REVIEW_BFF = "user-review/v1"

interface ReviewsApiService {

    /**
     * The role query parameter is fixed in the path, so this always asks for reviews in which the
     * given user is the reviewee.
     */
    @GET("$USER_REVIEW_BFF/reviews/{userId}?role=reviewee")
    fun getUserReviews(@Path("userId") userId: String): Call<ReviewsData>

    @GET("$USER_REVIEW_BFF/review-user/questions/conversation/{conversationId}")
    fun getReviewRequest(@Path("conversationId") conversationId: String): Call<ReviewRequest>

    @POST("$USER_REVIEW_BFF/review-user/create/conversation/{conversationId}")
    fun postReview(
        @Path("conversationId") conversationId: String,
        @Body postReviewRequest: PostReviewRequest
    ): Call<SubmitReviewResponse>

}
