/*
 * Jackson-mapped footer whose title and content each default to an empty string.
 */
package unnamed

import com.fasterxml.jackson.annotation.JsonProperty

data class SearchAttributeFooter(
    @JsonProperty val title: String = "",
    @JsonProperty val content: String = "",
)
