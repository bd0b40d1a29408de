/*
 * One day's opening and closing times as text, plus an optional closed flag.
 */
package nl.brisabex.android.activity.seller

import java.io.Serializable

data class BusinessHoursDayInfo(
    val openFrom: String? = null,
    val openTill: String? = null,
    val closed: Boolean? = null
) : Serializable
