/*
 * Pairs a score, defaulting to zero, with an optional category and optional characteristic ids.
 */
package ecg.horizon.android.feature.reviews.model

import java.io.Serializable

data class ReviewCategory(
    var score: Int = 0,
    var category: String? = null,
    var characteristicIds: ArrayList<Int>? = null
) :
  Serializable
