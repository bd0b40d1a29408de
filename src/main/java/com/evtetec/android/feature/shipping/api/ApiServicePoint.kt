package com.evtetec.android.feature.shipping.api

/** A service point as the shipping API sends it; distance in metres from the searched postcode. */
data class ApiServicePoint(
    val id: String? = null,
    val name: String? = null,
    val address: Address? = null,
    val distance: Int? = null,
) {
    data class Address(
        val street: String? = null,
        val houseNumber: String? = null,
        val postcode: String? = null,
        val city: String? = null,
    )
}
