/*
 * Implements OdiPreferencesRepo by passing each call straight to SellerPaymentsApi and converting
 * its result with toResource, so callers get a Resource instead of the API's raw response.
 */
package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.network

import com.evtetec.android.networking.toResource
import nl.brisabex.android.features.sellerPayments.SellerPaymentsApi

class OdiPreferencesNetworkRepo internal constructor(private val api: SellerPaymentsApi) : OdiPreferencesRepo {

    override suspend fun getOdiPreferencesForm() = api.getOdiPreferencesForm().toResource()

    override suspend fun postOdiPreferencesForm(postData: OdiPreferencesFormPostData) =
        api.postOdiPreferencesForm(postData).toResource()
}
