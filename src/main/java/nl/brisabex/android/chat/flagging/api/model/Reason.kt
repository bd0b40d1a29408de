/*
 * Jackson model of one flag reason; subReasons and isDescriptionRequired may be absent and default
 * to null, and null fields are left out when serialized.
 */
package nl.brisabex.android.chat.flagging.api.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
data class Reason(
    @JsonProperty("name") var name: String,
    @JsonProperty("label") var label: String,
    @JsonProperty("subReasons") var subReasons: List<SubReason>? = null,
    @JsonProperty("isDescriptionRequired") var isDescriptionRequired: Boolean? = null
)
