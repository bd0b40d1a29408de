package nl.brisabex.android.features.sellerPayments.overview.view.months

import nl.brisabex.android.features.sellerPayments.overview.BaseSellerPaymentsOverviewUiMapper
import nl.brisabex.android.features.sellerPayments.overview.model.SellerPaymentsOverviewData

/**
 * A simple ui mapper to map the view state to show the error
 */
class ErrorUiMapper : BaseSellerPaymentsOverviewUiMapper<ErrorReloadWidget.ViewState>() {

    /**
     * Only the Error state shows the widget. Loading and loaded data both hide it.
     */
    override fun map(input: SellerPaymentsOverviewData): ErrorReloadWidget.ViewState {
        return ErrorReloadWidget.ViewState(
            show = input is SellerPaymentsOverviewData.Error
        )
    }
}
