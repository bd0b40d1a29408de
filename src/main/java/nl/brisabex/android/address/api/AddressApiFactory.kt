/*
 * Builds the Retrofit implementation of AddressApiService, by default from the Retrofit instance
 * that BffApiServiceBuilder returns.
 */
package nl.brisabex.android.address.api

import nl.brisabex.android.bffapi.BffApiServiceBuilder
import retrofit2.Retrofit

class AddressApiFactory(
    private val retrofit: Retrofit = BffApiServiceBuilder.getRetrofit(),
) {

    fun getApi(): AddressApiService {
        return retrofit.create(AddressApiService::class.java)
    }
}
