package com.evtetec.android.core.datamodel

import java.io.Serializable

/**
 * One specification of a car ad (mileage, fuel, ...): its key, label, value(s), unit and the name
 * of its icon drawable.
 */
data class CarAttribute(
    val key: String? = null,
    val label: String? = null,
    val values: List<String>? = null,
    val unit: String? = null,
    val icon: String? = null,
) : Serializable
