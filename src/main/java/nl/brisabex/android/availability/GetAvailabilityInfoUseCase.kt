package nl.brisabex.android.availability

import com.evtetec.android.core.datamodel.availability.AvailabilityInfo

/**
 * Operator invoke lets instances be called like functions.
 */
interface GetAvailabilityInfoUseCase {

    /**
     * @return the matching [AvailabilityInfo], or null if there is none
     */
    suspend operator fun invoke(): AvailabilityInfo?
}
