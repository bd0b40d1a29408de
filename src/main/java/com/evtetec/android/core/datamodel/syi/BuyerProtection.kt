/*
 * Holds buyer-protection flags, filled by Jackson through the annotated constructor parameters.
 */
package com.evtetec.android.core.datamodel.syi

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Absent enabled or value keys stay null, while a missing mandatory key becomes false.
 */
data class BuyerProtection(

    @param:JsonProperty("enabled")
    val enabled: Boolean? = null,

    @param:JsonProperty("value")
    val value: Boolean? = null,

    @param:JsonProperty("mandatory")
    val isMandatory: Boolean = false
    ) : Serializable
