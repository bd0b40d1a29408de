/*
 * Immutable, Serializable address whose display text joins only the parts that are set.
 */
package nl.brisabex.android.activity.seller

import java.io.Serializable

data class Address(
    val streetAndHouseNumber: String? = null,
    val zipCode: String? = null,
    val city: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
) : Serializable {

    /**
     * Null parts and their separators are skipped: street "A 1", zip null, city "B" gives "A
     * 1\nB"; all null gives "".
     */
    val displayAddress: String
        get() = "${this.streetAndHouseNumber?.plus("\n") ?: ""}${this.zipCode?.plus(" ") ?: ""}${this.city ?: ""}".trimEnd()
}
