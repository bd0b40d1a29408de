/*
 * Holds an integer minimum and maximum weight, both zero by default, as a Serializable value.
 */
package com.evtetec.android.core.datamodel.shipping

import java.io.Serializable

data class WeightInfo(
    val min: Int = 0,
    val max: Int = 0
) : Serializable
