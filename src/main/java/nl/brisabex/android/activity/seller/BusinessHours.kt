/*
 * Holds a seller's opening hours with one optional entry per weekday. A null day carries no data,
 * and the whole object can be passed around through Java serialization.
 */
package nl.brisabex.android.activity.seller

import java.io.Serializable

data class BusinessHours(
    val monday: BusinessHoursDayInfo? = null,
    val tuesday: BusinessHoursDayInfo? = null,
    val wednesday: BusinessHoursDayInfo? = null,
    val thursday: BusinessHoursDayInfo? = null,
    val saturday: BusinessHoursDayInfo? = null,
    val friday: BusinessHoursDayInfo? = null,
    val sunday: BusinessHoursDayInfo? = null
) : Serializable
