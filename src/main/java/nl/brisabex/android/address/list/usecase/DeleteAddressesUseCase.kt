/*
 * Deletes a batch of saved addresses in one repository call and reports only whether it succeeded.
 */
package nl.brisabex.android.address.list.usecase

import nl.brisabex.android.address.MyAddressRepository

internal class DeleteAddressesUseCase(
    private val addressRepository: MyAddressRepository,
) {
    suspend operator fun invoke(ids: List<Int>): Boolean {
        // The response body is ignored, and only the HTTP success flag reaches the caller.
        return addressRepository.deleteAddresses(ids).isSuccessful
    }
}
