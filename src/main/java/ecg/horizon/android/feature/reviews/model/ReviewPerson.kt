/*
 * Holds a person's id and nickname, each defaulting to an empty string.
 */
package ecg.horizon.android.feature.reviews.model

import java.io.Serializable

class ReviewPerson(
    var id: String? = "",
    var nickname: String? = ""
) :
  Serializable
