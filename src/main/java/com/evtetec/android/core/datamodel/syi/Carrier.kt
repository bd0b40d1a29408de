/*
 * Describes one carrier by id, name and code list, with a nullable selection flag.
 */
package com.evtetec.android.core.datamodel.syi

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * The getter annotation names the isSelected key explicitly, and null stays distinct from false.
 */
data class Carrier(

        var id: String? = null,

    var name: String? = null,

    var codes: List<String>? = null,

    @get:JsonProperty("isSelected")
    var isSelected: Boolean? = null
    ) : Serializable
