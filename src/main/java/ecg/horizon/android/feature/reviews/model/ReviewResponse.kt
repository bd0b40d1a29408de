/*
 * Serializable reply to a review, holding its text and optional date.
 */
package ecg.horizon.android.feature.reviews.model

import java.io.Serializable
import java.util.Date

class ReviewResponse(var content: String? = "",
                     var date: Date? = null) : Serializable
