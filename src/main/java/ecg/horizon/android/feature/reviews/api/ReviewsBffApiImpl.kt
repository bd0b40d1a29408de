/*
 * Adapts the Retrofit service to ReviewBffApi: each method builds a Call, enqueues it so the
 * request runs asynchronously, and returns a new MutableLiveData straight away. A
 * ResponseLiveDataCallback holds that LiveData and fills it once the call completes, so callers
 * observe the outcome instead of receiving it as a return value.
 */
package ecg.horizon.android.feature.reviews.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ecg.horizon.android.feature.reviews.model.PostReviewRequest
import ecg.horizon.android.feature.reviews.model.ReviewRequest
import ecg.horizon.android.feature.reviews.model.ReviewsData
import ecg.horizon.android.feature.reviews.model.SubmitReviewResponse

import com.evtetec.android.networking.ResponseLiveDataCallback

class ReviewsBffApiImpl(private val apiService: ReviewsApiService) : ReviewBffApi {

    /**
     * A new LiveData is created for every call, so two requests never publish into the same
     * holder.
     */
    override fun getUserReviews(userId: String): LiveData<com.evtetec.android.networking.Resource<ReviewsData>> {
        val liveData = MutableLiveData<com.evtetec.android.networking.Resource<ReviewsData>>()
        val call = apiService.getUserReviews(userId)
        call.enqueue(ResponseLiveDataCallback(liveData, true))
        return liveData
    }

    override fun getReviewRequest(conversationId: String): LiveData<com.evtetec.android.networking.Resource<ReviewRequest>> {
        val liveData = MutableLiveData<com.evtetec.android.networking.Resource<ReviewRequest>>()
        val call = apiService.getReviewRequest(conversationId)
        call.enqueue(ResponseLiveDataCallback(liveData, true))
        return liveData
    }

    /**
     * The conversation id for the URL path is read from the request object itself, and that same
     * object is sent as the body.
     */
    override fun postReview(postReviewRequest: PostReviewRequest): LiveData<com.evtetec.android.networking.Resource<SubmitReviewResponse>> {
        val liveData = MutableLiveData<com.evtetec.android.networking.Resource<SubmitReviewResponse>>()
        apiService.postReview(
            conversationId = postReviewRequest.conversationId,
            postReviewRequest = postReviewRequest,
        ).enqueue(ResponseLiveDataCallback(liveData, true))

        return liveData
    }
}
