/*
 * Serializable container that pairs an optional review summary with an optional list of reviews.
 */
package ecg.horizon.android.feature.reviews.model

import java.io.Serializable
import com.evtetec.android.core.datamodel.user.UserReviewSummary

class ReviewsData(var summary: UserReviewSummary? = null,
                  var reviews: List<UserReview>? = null) : Serializable
