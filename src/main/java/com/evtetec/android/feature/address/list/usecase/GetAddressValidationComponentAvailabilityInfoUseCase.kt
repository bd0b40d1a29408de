/*
 * Supplies the address validation data to BaseGetAvailabilityInfoUseCase: availabilities come from
 * the address repository, and the isRequired predicate selects entries whose component equals the
 * AddressValidator name.
 */
package com.evtetec.android.feature.address.list.usecase

import com.evtetec.android.core.utils.availability.BaseGetAvailabilityInfoUseCase
import com.evtetec.android.feature.address.MyAddressRepository
import unnamed.Availability
import unnamed.Outcome

class GetAddressValidationComponentAvailabilityInfoUseCase(
    private val addressRepo: MyAddressRepository,
) : BaseGetAvailabilityInfoUseCase() {
    override suspend fun getAvailabilities(): Outcome<List<Availability>> {
        return addressRepo.getAvailabilities()
    }

    override fun isRequired(): (Availability) -> Boolean =
        {
            it.component == ADDRESS_VALIDATION_EXTERNAL_COMPONENT
        }

    companion object {
        /**
         * Compared with plain string equality, so a difference in case does not match.
         */
        const val ADDRESS_VALIDATION_EXTERNAL_COMPONENT = "AddressValidator"
    }
}
