/*
 * Holds subject and content strings, each defaulting to empty rather than null.
 */
package ecg.horizon.android.feature.reviews.model

import java.io.Serializable

class ReviewContent(
    var content: String? = "",
    var subject: String? = ""
) :
  Serializable
