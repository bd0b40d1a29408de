package ecg.horizon.android.feature.reviews.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Model class that is used to parse a single entry of the LRP suggestions
 */
data class LrpSuggestions(
  @JsonProperty("completion") val suggestion: String? = null,
  @JsonProperty("categoryId") val categoryId: Int? = null,
  @JsonProperty("categoryName") val categoryName: String? = null,
  @JsonProperty("suggestedCategory") val suggestedCategory: Boolean? = false
)
