/*
 * Keeps one seller review cached in the view model with the user id it was loaded for. A repeat
 * request for that user gets a new LiveData holding the cached review, and any other user id goes
 * to the service, whose mapped result replaces the cache.
 */
package nl.brisabex.android.activity.seller.reviews.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import unnamed.ApiResponse
import unnamed.CapiService
import unnamed.SellerReview

class SellerReviewsActivityViewModel : ViewModel() {
    private var sellerReview: SellerReview? = null
    private var currentUserId = ""

    // Serves the last loaded review again when the same user is requested.
    fun sellerReview(
        capiService: CapiService,
        userId: String,
    ): LiveData<SellerReview?> =
        if (userId == currentUserId) {
            MutableLiveData<SellerReview?>().apply { postValue(sellerReview) }
        } else {
            capiService
                .getSellerReviews(userId = userId)
                .map { response ->
                    val newReview = (response as? ApiResponse.Success)?.body
                    currentUserId = userId
                    sellerReview = newReview
                    newReview
                }
        }
}
