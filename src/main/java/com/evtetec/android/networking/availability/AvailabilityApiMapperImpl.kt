/*
 * Converts an API availability record into the core model, returning null whenever the record is
 * incomplete or its status is not one of the two known values.
 */
package com.evtetec.android.networking.availability

import com.evtetec.android.core.datamodel.availability.AvailabilityInfo
import com.evtetec.android.networking.availability.ApiAvailabilityInfo.Companion.STATUS_AVAILABLE
import com.evtetec.android.networking.availability.ApiAvailabilityInfo.Companion.STATUS_UNAVAILABLE

class AvailabilityApiMapperImpl : AvailabilityApiMapper {
    override fun invoke(input: ApiAvailabilityInfo): AvailabilityInfo? {
        val component = input.component
        val internalId = input.internalId
        val message = input.message

        // Status and component are required, while internalId may be null and is passed through
        // unchanged.
        return input.status?.let {
            component?.let { componentName ->
                when (it) {
                    // An unavailable status also needs a message, so status "unavailable" with a
                    // null message maps to null.
                    STATUS_UNAVAILABLE ->
                        message?.let { msg ->
                            AvailabilityInfo.unavailable(componentName, internalId, msg)
                        }
                    STATUS_AVAILABLE -> AvailabilityInfo.available(componentName, internalId)
                    else -> null
                }
            }
        }
    }
}
