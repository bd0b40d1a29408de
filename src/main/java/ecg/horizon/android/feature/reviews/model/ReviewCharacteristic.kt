/*
 * Holds a characteristic's id and text; isPositive sits outside the constructor and starts as
 * true.
 */
package ecg.horizon.android.feature.reviews.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class ReviewCharacteristic(
    var id: Int? = null,
    var text: String? = null
) :
  Serializable {
  /**
   * Pins the JSON key for this flag to isPositive.
   */
  @JsonProperty("isPositive")
  var isPositive = true
}
