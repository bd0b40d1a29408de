/*
 * Combines several availability lookups and reports the first Unavailable result among them, or
 * null.
 */
package nl.brisabex.android.availability

import com.evtetec.android.core.datamodel.availability.AvailabilityInfo

class GetCompositeAvailabilityInfoUseCase(
    private val availabilities: List<GetAvailabilityInfoUseCase>
) : GetAvailabilityInfoUseCase {

    override suspend fun invoke(): AvailabilityInfo? {
        // Every child runs one after another in list order, even after an Unavailable result is
        // found.
        val actualAvailability = availabilities.map { it.invoke() }
        return actualAvailability.firstOrNull { it is AvailabilityInfo.Unavailable }
    }
}
