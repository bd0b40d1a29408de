/*
 * Describes a question by category, type and text, with an optional comment and characteristics;
 * isRequired starts as true.
 */
package ecg.horizon.android.feature.reviews.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class ReviewQuestion(
    var category: String? = null,
    var type: String? = null,
    var text: String? = null,
    var comment: String? = null,
    var characteristics: List<ReviewCharacteristic>? = null
) : Serializable {
  /**
   * Pins the JSON key for this flag to isRequired.
   */
  @JsonProperty("isRequired")
  var isRequired = true

  /**
   * Maps each constant to a lowercase string; the type field is a plain String, so other values
   * can still appear there.
   */
  enum class SupportedQuestionTypes(val type: String) {
    SCORE("score"),
    CHARACTERISTICS("characteristics")
  }
}
