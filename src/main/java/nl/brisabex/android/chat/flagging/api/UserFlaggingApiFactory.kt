/*
 * Builds the flagging API by having a Retrofit instance, by default BffApiServiceBuilder's, create
 * UserFlaggingServiceApi.
 */
package nl.brisabex.android.chat.flagging.api

import nl.brisabex.android.bffapi.BffApiServiceBuilder

import retrofit2.Retrofit

class UserFlaggingApiFactory(private val retrofit: Retrofit = BffApiServiceBuilder.getRetrofit()) {

    fun getApi(): UserFlaggingServiceApi {
        return retrofit.create(UserFlaggingServiceApi::class.java)
    }
}
