/*
 * Serializable review record holding a score, subject, reviewer, ad and details. Its nested
 * content and response objects are flattened by getters, so callers avoid null-chained access.
 */
package ecg.horizon.android.feature.reviews.model

import java.io.Serializable
import java.util.Date

class UserReview(var score: Double = 0.0,
                 var reviewSubject: String? = "",
                 var response: ReviewResponse? = null,
                 var content: ReviewContent? = null,
                 var creationDate: Date? = null,
                 var reviewer: ReviewPerson? = null,
                 var advertisement: ReviewAd? = null,
                 var details: List<ReviewCharacteristicDetail>? = null) : Serializable {
    
    /**
     * Each derived property yields null when its nested object is null.
     */
    val reviewContent: String? get() = content?.content

    val reviewResponse: String? get() = response?.content

    val reviewerName: String? get() = reviewer?.nickname
}
