/*
 * Declares the Retrofit endpoints the address repository calls. Creating an address and fetching
 * suggestions use the v2 path, and the rest use v1.
 */
package nl.brisabex.android.address.api

import com.evtetec.android.core.datamodel.IntId
import nl.brisabex.android.availability.network.model.ApiAvailabilityInfo
import nl.brisabex.android.datamodel.UserAddress
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

private const val ADDRESS_BFF = "address/v1"
private const val ADDRESS_BFF_V2 = "address/v2"

interface AddressApiService {

    @GET("$ADDRESS_BFF/user/addresses")
    suspend fun getMyAddresses(): Response<MyAddressesResponse>

    /**
     * All IDs travel in one addressIds query parameter rather than one parameter per ID.
     */
    @DELETE("$ADDRESS_BFF/user/addresses")
    suspend fun deleteAddresses(
        @Query("addressIds") commaSeparatedAddressIds: String?,
    ): Response<MyAddressesResponse>

    @POST("$ADDRESS_BFF_V2/user/addresses")
    suspend fun postAddress(@Body userAddress: UserAddress): Response<IntId>

    /**
     * Retrofit leaves out query parameters whose value is null, so suffix, city and street are
     * sent only when present.
     */
    @GET("$ADDRESS_BFF_V2/addresses/suggestions")
    suspend fun getAddressSuggestions(
        @Query(value = "countryCode") countryCode: String,
        @Query(value = "postcode") postcode: String,
        @Query(value = "number") number: String,
        @Query(value = "suffix") suffix: String?,
        @Query(value = "city") city: String?,
        @Query(value = "street") street: String?,
    ): Response<AddressSuggestionsResponse>

    @GET("$ADDRESS_BFF/availabilities")
    suspend fun getAddressAvailabilities(): Response<List<ApiAvailabilityInfo>>

    /**
     * The POST carries no body: the address ID fills the {addressId} path segment, and success is
     * read from the Response alone.
     */
    @POST("$ADDRESS_BFF/user/addresses/{addressId}")
    suspend fun updateAddressLastUsage(
        @Path("addressId") addressId: Int,
    ): Response<Unit>
}
