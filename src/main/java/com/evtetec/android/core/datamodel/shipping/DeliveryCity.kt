/*
 * Holds an optional city and post code, both null by default, as a Serializable value.
 */
package com.evtetec.android.core.datamodel.shipping

import java.io.Serializable

data class DeliveryCity(
    val city: String? = null,
    val postCode: String? = null
) : Serializable
