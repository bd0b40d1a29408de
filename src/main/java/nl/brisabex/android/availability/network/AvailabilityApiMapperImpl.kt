/*
 * Maps an ApiAvailabilityInfo to an AvailabilityInfo, or to null when component or status is
 * missing or status matches neither status constant.
 */
package nl.brisabex.android.availability.network

import com.evtetec.android.core.datamodel.availability.AvailabilityInfo
import nl.brisabex.android.availability.network.model.ApiAvailabilityInfo

/**
 * The default implementation of [AvailabilityApiMapper].
 */
internal class AvailabilityApiMapperImpl : AvailabilityApiMapper {

    override fun invoke(input: ApiAvailabilityInfo): AvailabilityInfo? = input.let {
        val component = it.component ?: return null
        val internalId = it.internalId
        val message = it.message
        when (it.status ?: return null) {
            ApiAvailabilityInfo.STATUS_AVAILABLE -> AvailabilityInfo.available(component, internalId)
            // An unavailable status without a message also maps to null instead of an unavailable
            // result.
            ApiAvailabilityInfo.STATUS_UNAVAILABLE -> AvailabilityInfo.unavailable(component, internalId, message ?: return null)
            else -> null
        }
    }
}
