package nl.brisabex.android.features.sellerPayments.overview.view.months

import nl.brisabex.android.features.sellerPayments.overview.BaseSellerPaymentsOverviewUiMapper
import nl.brisabex.android.features.sellerPayments.overview.model.SellerPaymentsOverviewData

/**
 * A simple ui mapper to map the view state to show loading.
 */
class LoadingUiMapper : BaseSellerPaymentsOverviewUiMapper<Boolean>() {

    /**
     * Map the [SellerPaymentsOverviewData] to `true` if the [SellerPaymentsOverviewData] type
     * is [SellerPaymentsOverviewData.Loading].
     */
    override fun map(input: SellerPaymentsOverviewData): Boolean {
        // Every other state, Error included, gives false, so the spinner hides as soon as loading
        // ends.
        return input is SellerPaymentsOverviewData.Loading
    }
}
