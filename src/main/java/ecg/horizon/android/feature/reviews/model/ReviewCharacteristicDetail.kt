/*
 * Like ReviewCategory, but holds full characteristic objects instead of only their ids.
 */
package ecg.horizon.android.feature.reviews.model

import java.io.Serializable

class ReviewCharacteristicDetail(
    var score: Int = 0,
    var category: String? = null,
    var characteristics: List<ReviewCharacteristic>? = null
) : Serializable
