/*
 * Screen states for the seller payments overview: Initial, Loading and Error carry nothing, while
 * Data wraps the fetched overview.
 */
package nl.brisabex.android.features.sellerPayments.overview.model

import nl.brisabex.android.features.sellerPayments.overview.network.OverviewResponse

sealed class SellerPaymentsOverviewData {
    /**
     * State held before any loading starts.
     */
    object Initial : SellerPaymentsOverviewData()
    object Error : SellerPaymentsOverviewData()
    object Loading : SellerPaymentsOverviewData()
    data class Data(val data: OverviewResponse) : SellerPaymentsOverviewData()
}
