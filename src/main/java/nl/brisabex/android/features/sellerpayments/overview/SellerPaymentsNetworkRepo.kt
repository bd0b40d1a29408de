/*
 * Implements SellerPaymentsRepo by calling the seller payments overview endpoint and converting
 * its result to a Resource, whose status and data the ViewModel then reads.
 */
package nl.brisabex.android.features.sellerPayments.overview

import com.evtetec.android.networking.Resource
import com.evtetec.android.networking.toResource

import nl.brisabex.android.features.sellerPayments.SellerPaymentsApi
import nl.brisabex.android.features.sellerPayments.overview.network.OverviewResponse

class SellerPaymentsNetworkRepo internal constructor(private val api: SellerPaymentsApi): SellerPaymentsRepo {
    override suspend fun getOverview(): Resource<OverviewResponse> {
        return api.getSellerPaymentsOverview().toResource()
    }
}
