package nl.brisabex.android.availability.network.model

/**
 * The API response; all fields are nullable, while [component] and [status] are required
 * for mapping it.
 *
 * @param component the component name.
 * @param internalId the internal id of the component.
 * @param status either [STATUS_AVAILABLE] or [STATUS_UNAVAILABLE].
 * @param message the message, required when [status] is [STATUS_UNAVAILABLE].
 */
data class ApiAvailabilityInfo(
    val component: String? = null,
    val internalId: String? = null,
    val status: String? = null,
    val message: String? = null
) {
    /**
     * Exact, case-sensitive matches against status. Any other value makes the mapper return null.
     */
    companion object {
        const val STATUS_UNAVAILABLE = "unavailable"
        const val STATUS_AVAILABLE = "available"
    }
}
