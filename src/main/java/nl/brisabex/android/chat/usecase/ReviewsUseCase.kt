package nl.brisabex.android.chat.usecase

import androidx.compose.runtime.internal.StabilityInferred
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent

/**
 * Reviews Use Case with logic regarding the seller reviews flow.
 */
@StabilityInferred(parameters = 0)
class ReviewsUseCase {
    // region LiveData variables
    /**
     * Start the seller review flow.
     */
    val startReview: SingleLiveEvent<Void> = SingleLiveEvent()
    // endregion

    /**
     * Method to call seller review flow start.
     */
    fun startReview() {
        // call() emits an event with no payload; observers only learn that the review flow should
        // start.
        startReview.call()
    }
}
