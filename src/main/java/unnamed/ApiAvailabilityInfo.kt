/*
 * Holds one component's availability report as four optional strings, with constants naming the
 * two status values.
 */
package unnamed

/**
 * Data class representing API availability information.
 */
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
