package com.evtetec.android.core.datamodel

import java.io.Serializable

/**
 * A group of car specifications ("main", "engine", ...) as the ad screen lists them.
 */
data class CarAttributeGroup(
    val key: String? = null,
    val label: String? = null,
    val attributes: List<CarAttribute>? = null,
) : Serializable
