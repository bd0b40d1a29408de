/*
 * Wraps the address API so callers get the raw Retrofit responses for listing, deleting, creating
 * and suggesting addresses, and for marking an address as last used. Availabilities work
 * differently. They are mapped from API models and kept in a cache that every instance shares
 * through the companion object. They are then returned wrapped in a Resource instead of a
 * Response.
 */
package nl.brisabex.android.address

import com.evtetec.android.core.datamodel.IntId
import com.evtetec.android.core.datamodel.availability.AvailabilityInfo
import com.evtetec.android.core.utils.availability.AvailabilitiesCache
import com.evtetec.android.networking.Resource
import com.evtetec.android.base.OpenForTesting
import nl.brisabex.android.address.api.AddressApiService
import nl.brisabex.android.address.api.AddressSuggestionsRequest
import nl.brisabex.android.address.api.AddressSuggestionsResponse
import nl.brisabex.android.address.api.MyAddressesResponse
import nl.brisabex.android.availability.network.AvailabilityApiMapper
import nl.brisabex.android.datamodel.UserAddress
import retrofit2.Response

@OpenForTesting
class MyAddressRepository(
    private val api: AddressApiService,
    private val availabilityApiMapper: AvailabilityApiMapper,
) {

    companion object {
        /**
         * Because the cache lives in the companion, every repository instance reads and fills the
         * same one; being a var, it can also be reassigned as a whole.
         */
        var availabilityCache = AvailabilitiesCache()
    }

    suspend fun getMyAddresses(): Response<MyAddressesResponse> {
        return api.getMyAddresses()
    }

    suspend fun deleteAddresses(addressIds: List<Int>): Response<MyAddressesResponse> {
        // The IDs are joined with the default ", " separator, so a list of 3 and 7 is sent as the
        // single query value "3, 7".
        return api.deleteAddresses(addressIds.joinToString())
    }

    suspend fun postAddress(userAddress: UserAddress): Response<IntId> {
        return api.postAddress(userAddress)
    }

    suspend fun getAddressSuggestions(addressSuggestionsRequest: AddressSuggestionsRequest): Response<AddressSuggestionsResponse> {
        return api.getAddressSuggestions(
            addressSuggestionsRequest.countryCode,
            addressSuggestionsRequest.postcode,
            addressSuggestionsRequest.number,
            addressSuggestionsRequest.suffix,
            addressSuggestionsRequest.city,
            addressSuggestionsRequest.street,
        )
    }

    /**
     * Only a successful response whose mapped list is non-empty gets cached, and entries the
     * mapper turns into null are dropped. A failed response, a null body or an empty result leaves
     * the cache untouched.
     */
    suspend fun getAvailabilities(): Resource<List<AvailabilityInfo>> {
        // The cache is asked first, so the network call runs only when it holds nothing.
        val allInfo = availabilityCache.get() ?: api.getAddressAvailabilities()
            .takeIf { it.isSuccessful }
            ?.body()
            ?.mapNotNull(availabilityApiMapper::invoke)
            ?.takeIf { it.isNotEmpty() }
            ?.apply(availabilityCache::put)
        // A null result at this point means neither the cache nor the network gave data, which
        // becomes Resource.error().
        return allInfo?.let { Resource.success(it) } ?: Resource.error()
    }

    suspend fun updateAddressLastUsage(addressId: Int): Response<Unit> {
        return api.updateAddressLastUsage(addressId)
    }
}
