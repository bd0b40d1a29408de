package com.evtetec.android.feature.address

import com.evtetec.android.core.datamodel.UserAddress
import com.evtetec.android.core.utils.availability.AvailabilitiesCache
import com.evtetec.android.core.utils.availability.getCachedAvailabilities

/**
 * Class that handles the fetching of the user's added address, as well as the posting of a new address.
 * @property api the [AddressApi] interface to handle the address calls
 */
open class MyAddressRepository(
    private val api: AddressApi,
    private val availabilityApiMapper: AvailabilityApiMapper,
) {
    companion object {
        /**
         * This is shared by every repository instance, so cached availabilities outlive any single
         * repository. Because it is a var, reassigning it discards the existing cache.
         */
        var availabilityCache = AvailabilitiesCache()
    }
    /**
     * Fetches the addresses of the user.
     */
    open suspend fun getMyAddresses() = api.getMyAddresses()

    /**
     * Post a new address to the back-end.
     * @param userAddress [UserAddress] data class with all the data needed to add a new address
     */
    open suspend fun postAddress(userAddress: UserAddress) = api.postAddress(userAddress)

    /**
     * Updates the last usage of an address to the back-end
     * @param addressId [Int] id of the address id you want to update
     */
    open suspend fun updateAddressLastUsage(addressId: Int) = api.updateAddressLastUsage(addressId)

    /**
     * Ids are sent as one string using the default ", " separator, so [3, 7] becomes "3, 7".
     */
    open suspend fun deleteAddresses(addressIds: List<Int>) =
        api.deleteAddresses(ids = addressIds.joinToString())

    /**
     * Several field names differ from the API parameters: postcode becomes postCode, city becomes
     * locality, and street becomes thoroughfare.
     */
    open suspend fun getAddressSuggestions(addressQuery: AddressQuery) =
        api.getAddressSuggestions(
            countryCode = addressQuery.countryCode,
            postCode = addressQuery.postcode,
            number = addressQuery.number,
            suffix = addressQuery.suffix,
            locality = addressQuery.city,
            thoroughfare = addressQuery.street,
        )

    /**
     * Uses the companion cache, which all instances share.
     */
    open suspend fun getAvailabilities() = getCachedAvailabilities(availabilityCache, api::getAddressAvailabilities, availabilityApiMapper)
}
