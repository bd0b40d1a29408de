/*
 * Declares the review calls this feature uses: posting a review, fetching a conversation's review
 * request and fetching a user's reviews, each delivered as observable LiveData wrapped in
 * Resource.
 */
package com.evtetec.android.feature.reviews.api

import androidx.lifecycle.LiveData
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.feature.reviews.model.PostReviewRequest
import com.evtetec.android.feature.reviews.model.ReviewRequest
import com.evtetec.android.feature.reviews.model.ReviewsData
import com.evtetec.android.feature.reviews.model.SubmitReviewResponse

interface ReviewBffApi {

    fun postReview(postReviewRequest: PostReviewRequest): LiveData<Resource<SubmitReviewResponse>>

    fun getReviewRequest(conversationId: String): LiveData<Resource<ReviewRequest>>

    fun getUserReviews(userId: String): LiveData<Resource<ReviewsData>>

}
