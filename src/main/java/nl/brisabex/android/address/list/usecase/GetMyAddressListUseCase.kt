/*
 * Loads the user's saved addresses from the repository and maps the response into the domain
 * model, wrapped as a success or error resource.
 */
package nl.brisabex.android.address.list.usecase

import com.evtetec.android.networking.Resource
import com.evtetec.android.networking.parseBffError
import nl.brisabex.android.address.MyAddressRepository
import nl.brisabex.android.address.api.MyAddressesResponseMapper
import nl.brisabex.android.address.model.MyAddresses

internal class GetMyAddressListUseCase(
    private val addressRepository: MyAddressRepository,
    private val mapper: MyAddressesResponseMapper,
) {
    suspend operator fun invoke(): Resource<MyAddresses> {
        val bffResponse = addressRepository.getMyAddresses()
        // Success needs all three: an HTTP success, a non-null body and a non-null mapped result.
        // A failure at any step ends in an error resource whose message comes from the parsed
        // error body and may be null.
        return bffResponse
            .takeIf { it.isSuccessful }
            ?.body()
            ?.let { mapper(it) }
            ?.let { Resource.success(it) }
            ?: Resource.error(bffResponse.errorBody()?.parseBffError()?.message)
    }
}
