/*
 * Template for availability lookups, where subclasses supply the data source and a predicate, and
 * invoke returns the first matching entry.
 */
package nl.brisabex.android.availability

import com.evtetec.android.core.datamodel.availability.AvailabilityInfo
import com.evtetec.android.networking.Resource
import com.evtetec.android.networking.mpapi.ResourceStatus

abstract class BaseGetAvailabilityInfoUseCase : GetAvailabilityInfoUseCase {
    protected abstract suspend fun getAvailabilities(): Resource<List<AvailabilityInfo>>
    protected abstract fun isRequired(): (AvailabilityInfo) -> Boolean

    override suspend fun invoke(): AvailabilityInfo? {
        // A non-success status, null data, or no match all give null.
        return getAvailabilities()
            .takeIf { it.status == ResourceStatus.SUCCESS }
            ?.data
            ?.firstOrNull(isRequired())
    }
}
