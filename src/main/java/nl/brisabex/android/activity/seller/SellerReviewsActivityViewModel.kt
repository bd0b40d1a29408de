/*
 * Loads a seller's reviews through CapiService and remembers the last result and user id. A repeat
 * request for the same id replays that result, even null, without a network call.
 */
package nl.brisabex.android.activity.seller

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import com.evtetec.android.networking.ApiSuccessResponse
import nl.brisabex.android.capi.CapiService

class SellerReviewsActivityViewModel : ViewModel() {

    private var sellerReview: SellerReviewsResponse? = null
    private var currentUserId = ""

    fun sellerReview(
        capiService: CapiService,
        userId: String
    ): LiveData<SellerReviewsResponse?> {
        if (userId == this.currentUserId) {
            return MutableLiveData<SellerReviewsResponse?>().also { it.postValue(sellerReview) }
        } else {
            return capiService.getSellerReviews(userId).map { apiResponse ->
                (apiResponse as? ApiSuccessResponse<SellerReviewsResponse>)?.body.also {
                    currentUserId = userId
                    sellerReview = it
                }
            }
        }
    }
}
