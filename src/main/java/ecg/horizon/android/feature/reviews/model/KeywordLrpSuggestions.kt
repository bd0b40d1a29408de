package ecg.horizon.android.feature.reviews.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Model class that is used to parse the result of the keyword LRP suggestions
 */
data class KeywordLrpSuggestions(
  @JsonProperty("prefix") val prefix: String? = null,
  @JsonProperty("category") val categoryId: Int? = null,
  @JsonProperty("completions") val suggestions: List<LrpSuggestions>? = emptyList()
)
