/*
 * Carries one attribute key with an optional lower and upper integer bound, mapped by Jackson and
 * serializable.
 */
package com.evtetec.android.feature.search.data

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class RangeAttributeBody(
    @param:JsonProperty("attributeKey") val attributeKey: String,
    @param:JsonProperty("from") val from: Int?,
    @param:JsonProperty("to") val to: Int?,
) : Serializable
