/*
 * Holds a car-finance description and link, which count as valid whenever the URL is non-empty.
 */
package nl.brisabex.android.datamodel

import java.io.Serializable

data class CarsFinanceData(
    val description: String? = "",
    val url: String? = null,
) : Serializable {
    val isValid: Boolean
        get() = !url.isNullOrEmpty()
}
