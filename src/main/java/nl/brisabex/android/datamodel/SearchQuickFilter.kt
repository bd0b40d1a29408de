/*
 * Serializable, Jackson-mapped search quick filter whose JSON "id" is exposed as categoryId; key
 * and name are non-null.
 */
package nl.brisabex.android.datamodel

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class SearchQuickFilter(
    @param:JsonProperty("id") val categoryId: Int?,
    @param:JsonProperty("key") val key: String,
    @param:JsonProperty("name") val name: String,
    @param:JsonProperty("values") val values: MutableList<String> = ArrayList(),
) : Serializable
