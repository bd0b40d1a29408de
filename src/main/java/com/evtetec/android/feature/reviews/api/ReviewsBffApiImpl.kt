/*
 * Implements ReviewBffApi on top of ReviewsApiService by turning each Retrofit Call into LiveData.
 * Every method creates a fresh MutableLiveData, enqueues the request with a
 * ResponseLiveDataCallback bound to that LiveData, and returns it at once, before any response
 * arrives. Observers therefore see a value only after the callback sets one. Nothing is cached, so
 * every call starts a new request.
 */
package com.evtetec.android.feature.reviews.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.feature.reviews.model.PostReviewRequest
import com.evtetec.android.feature.reviews.model.ReviewRequest
import com.evtetec.android.feature.reviews.model.ReviewsData
import com.evtetec.android.feature.reviews.model.SubmitReviewResponse
import com.evtetec.android.networking.ResponseLiveDataCallback

class ReviewsBffApiImpl(private val apiService: ReviewsApiService) : ReviewBffApi {

    override fun postReview(postReviewRequest: PostReviewRequest): LiveData<Resource<SubmitReviewResponse>> {
        return MutableLiveData<Resource<SubmitReviewResponse>>()
            .also { result ->
                apiService.postReview(postReviewRequest.conversationId, postReviewRequest)
                    .enqueue(ResponseLiveDataCallback(result, true))
            }
    }

    override fun getReviewRequest(conversationId: String): LiveData<Resource<ReviewRequest>> {
        return MutableLiveData<Resource<ReviewRequest>>()
            .also { result ->
                apiService.getReviewRequest(conversationId)
                    .enqueue(ResponseLiveDataCallback(result, true))
            }
    }

    override fun getUserReviews(userId: String): LiveData<Resource<ReviewsData>> {
        return MutableLiveData<Resource<ReviewsData>>()
            .also { result ->
                apiService.getUserReviews(userId)
                    .enqueue(ResponseLiveDataCallback(result, true))
            }
    }

}
