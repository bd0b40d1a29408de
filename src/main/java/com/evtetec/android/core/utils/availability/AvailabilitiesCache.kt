package com.evtetec.android.core.utils.availability

import com.evtetec.android.core.datamodel.availability.AvailabilityInfo

/**
 * Holds the availabilities last received, so that the API is called again only while none are held.
 */
class AvailabilitiesCache {

    @Volatile
    private var availabilities: List<AvailabilityInfo>? = null

    fun get(): List<AvailabilityInfo>? = availabilities

    fun put(availabilities: List<AvailabilityInfo>) {
        this.availabilities = availabilities
    }
}
