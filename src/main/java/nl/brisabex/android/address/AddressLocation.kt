/*
 * Pairs a latitude and a longitude as two Double values.
 */
package nl.brisabex.android.address

data class AddressLocation(
    val latitude: Double,
    val longitude: Double
)
