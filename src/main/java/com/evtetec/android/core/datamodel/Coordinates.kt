package com.evtetec.android.core.datamodel

import java.io.Serializable

/**
 * A point on the map in degrees.
 */
data class Coordinates(
    val latitude: Double,
    val longitude: Double,
) : Serializable
