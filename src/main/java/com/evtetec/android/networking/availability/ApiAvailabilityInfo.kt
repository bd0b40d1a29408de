/*
 * Availability of one component as the API sends it; every field is optional, and the status is
 * compared against the two constants.
 */
package com.evtetec.android.networking.availability

data class ApiAvailabilityInfo(
    val component: String? = null,
    val internalId: String? = null,
    val status: String? = null,
    val message: String? = null,
) {
    companion object {
        const val STATUS_AVAILABLE = "available"
        const val STATUS_UNAVAILABLE = "unavailable"
    }
}
