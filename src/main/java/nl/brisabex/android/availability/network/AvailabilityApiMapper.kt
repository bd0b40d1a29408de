package nl.brisabex.android.availability.network

import com.evtetec.android.core.datamodel.availability.AvailabilityInfo
import nl.brisabex.android.availability.network.model.ApiAvailabilityInfo

/**
 * Specific API mapper interface to restrict type arguments to [ApiAvailabilityInfo] and
 * [AvailabilityInfo].
 */
interface AvailabilityApiMapper : ApiMapper<ApiAvailabilityInfo, AvailabilityInfo>
