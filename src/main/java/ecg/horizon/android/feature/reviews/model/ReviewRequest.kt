/*
 * Serializable review request that bundles the ad, the reviewee, a direction string and a mutable
 * question list, with every field optional.
 */
package ecg.horizon.android.feature.reviews.model

import java.io.Serializable

data class ReviewRequest(val advertisement: ReviewAd? = null,
                         val reviewee: ReviewPerson? = null,
                         val direction: String? = "",
                         var questions: List<ReviewQuestion>? = null) : Serializable {
    
    enum class ReviewDirection {
        B2S, S2B
    }
}
