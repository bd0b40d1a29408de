package com.evtetec.android.core.datamodel.availability

/**
 * Whether a backend component (e.g. payments) is available now; an unavailable one carries the message to show.
 */
sealed class AvailabilityInfo {
    abstract val component: String
    abstract val internalId: String?

    data class Available(
        override val component: String,
        override val internalId: String?,
    ) : AvailabilityInfo()

    data class Unavailable(
        override val component: String,
        override val internalId: String?,
        val message: String,
    ) : AvailabilityInfo()

    companion object {
        @JvmStatic
        fun available(component: String, internalId: String?): AvailabilityInfo = Available(component, internalId)

        @JvmStatic
        fun unavailable(component: String, internalId: String?, message: String): AvailabilityInfo =
            Unavailable(component, internalId, message)
    }
}
