/*
 * Jackson model of a sub-reason with a name and label; null fields are omitted when serialized.
 */
package nl.brisabex.android.chat.flagging.api.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
data class SubReason(
    @JsonProperty("name") var name: String,
    @JsonProperty("label") var label: String
)
