/*
 * Plugs the address repository into the shared availability-info base use case and marks the
 * address validator component as the one required here.
 */
package nl.brisabex.android.address.list.usecase

import com.evtetec.android.core.datamodel.availability.AvailabilityInfo
import nl.brisabex.android.address.MyAddressRepository
import nl.brisabex.android.availability.BaseGetAvailabilityInfoUseCase

internal class GetAddressValidationComponentAvailabilityInfoUseCase(
    private val addressRepo: MyAddressRepository,
) : BaseGetAvailabilityInfoUseCase() {
    override suspend fun getAvailabilities() = addressRepo.getAvailabilities()

    /**
     * The predicate matches the component name exactly, so any other spelling or casing is treated
     * as not required.
     */
    override fun isRequired() = { availabilityInfo: AvailabilityInfo -> availabilityInfo.component == "AddressValidator" }
}
