/*
 * Forwards review lookups and submissions to ReviewsBffApiImpl with no caching or transformation.
 * Each method returns the API's LiveData of Resource unchanged, so callers observe results exactly
 * as the API delivers them.
 */
package ecg.horizon.android.feature.reviews

import androidx.lifecycle.LiveData

import com.evtetec.android.networking.Resource

import ecg.horizon.android.feature.reviews.api.ReviewsBffApiImpl
import ecg.horizon.android.feature.reviews.model.PostReviewRequest
import ecg.horizon.android.feature.reviews.model.ReviewRequest
import ecg.horizon.android.feature.reviews.model.ReviewsData
import ecg.horizon.android.feature.reviews.model.SubmitReviewResponse

class ReviewsRepo(private val reviewsBffApi: ReviewsBffApiImpl) {

    /**
     * Looks up the review request tied to the given conversation id.
     */
    fun getReviewRequest(conversationId: String): LiveData<Resource<ReviewRequest>> = reviewsBffApi.getReviewRequest(conversationId)
    fun getReviews(userId: String): LiveData<Resource<ReviewsData>> = reviewsBffApi.getUserReviews(userId)
    /**
     * Submits the review and exposes the API's response LiveData as it is.
     */
    fun postReview(postReviewRequest: PostReviewRequest): LiveData<Resource<SubmitReviewResponse>> = reviewsBffApi.postReview(postReviewRequest)
}
