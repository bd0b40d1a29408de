/*
 * Records that an address was just used by forwarding its id to the repository.
 */
package nl.brisabex.android.address.list.usecase

import nl.brisabex.android.address.MyAddressRepository

internal class UpdateAddressLastUsageUseCase(private val repo: MyAddressRepository) {
    suspend operator fun invoke(addressId: Int) {
        // Nothing is returned, so callers cannot tell whether the update succeeded.
        repo.updateAddressLastUsage(addressId)
    }
}
