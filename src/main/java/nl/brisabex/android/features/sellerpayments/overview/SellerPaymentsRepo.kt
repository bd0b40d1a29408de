/*
 * Defines the overview source that the ViewModel loads from; SellerPaymentsNetworkRepo implements
 * it with the API.
 */
package nl.brisabex.android.features.sellerPayments.overview

import com.evtetec.android.networking.Resource

import nl.brisabex.android.features.sellerPayments.overview.network.OverviewResponse

interface SellerPaymentsRepo {
    suspend fun getOverview(): Resource<OverviewResponse>
}
