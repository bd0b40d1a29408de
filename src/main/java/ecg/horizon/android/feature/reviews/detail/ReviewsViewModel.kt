package ecg.horizon.android.feature.reviews.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.evtetec.android.networking.Resource
import ecg.horizon.android.feature.reviews.ReviewsRepo
import ecg.horizon.android.feature.reviews.model.ReviewsData

/**
 * The reviews of one user, asked for once when the view model is made.
 */
class ReviewsViewModel(reviewsRepo: ReviewsRepo, val userId: String) : ViewModel() {

    val reviews: LiveData<Resource<ReviewsData>> = reviewsRepo.getReviews(userId)

    /**
     * Adapter positions of the reviews whose characteristics are expanded, kept across recreation.
     */
    val expandedReviewPositions = mutableListOf<Int>()
}
