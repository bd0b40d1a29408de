/*
 * Declares the review operations the feature calls (loading a user's reviews, loading the review
 * questions for a conversation, and posting a review), each answered through an observable
 * LiveData that wraps a networking Resource.
 */
package ecg.horizon.android.feature.reviews.api

import androidx.lifecycle.LiveData

import ecg.horizon.android.feature.reviews.model.PostReviewRequest
import ecg.horizon.android.feature.reviews.model.ReviewRequest
import ecg.horizon.android.feature.reviews.model.ReviewsData
import ecg.horizon.android.feature.reviews.model.SubmitReviewResponse

interface ReviewBffApi {
     fun getUserReviews(userId: String): LiveData<com.evtetec.android.networking.Resource<ReviewsData>>
     fun getReviewRequest(conversationId: String): LiveData<com.evtetec.android.networking.Resource<ReviewRequest>>
     fun postReview(postReviewRequest: PostReviewRequest): LiveData<com.evtetec.android.networking.Resource<SubmitReviewResponse>>
}
