/*
 * Mutable name and label pair, bound by Jackson to the JSON keys name and label.
 */
package unnamed

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@Suppress("MemberVisibilityCanBePrivate")
@JsonInclude(JsonInclude.Include.NON_NULL)
internal data class SubReason(
    @JsonProperty("name") var name: String,
    @JsonProperty("label") var label: String,
)
