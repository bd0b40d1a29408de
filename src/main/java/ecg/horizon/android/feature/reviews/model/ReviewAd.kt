/*
 * Holds an ad's id, title, category name and image URL, each defaulting to an empty string rather
 * than null.
 */
package ecg.horizon.android.feature.reviews.model

import java.io.Serializable

class ReviewAd(
    var id: String? = "",
    var title: String? = "",
    var categoryName: String? = "",
    var imageUrl: String? = ""
) :
  Serializable
