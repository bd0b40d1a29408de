/*
 * A suspending contract to fetch the preferences form and submit answers, each outcome wrapped in
 * a Resource; a submit yields no body.
 */
package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.network

import com.evtetec.android.networking.Resource

interface OdiPreferencesRepo {

    suspend fun getOdiPreferencesForm(): Resource<OdiPreferencesFormResponse>

    suspend fun postOdiPreferencesForm(postData: OdiPreferencesFormPostData): Resource<Void>
}
