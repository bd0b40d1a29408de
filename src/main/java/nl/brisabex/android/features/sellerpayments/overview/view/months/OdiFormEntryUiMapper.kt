/*
 * Decides whether the form entry widget appears and in which style. It shows the widget only for
 * loaded data, only when the test controller reports the form enabled, and only when the user's
 * opt-in value is known.
 */
package nl.brisabex.android.features.sellerPayments.overview.view.months

import nl.brisabex.android.features.sellerPayments.overview.BaseSellerPaymentsOverviewUiMapper
import nl.brisabex.android.features.sellerPayments.overview.model.SellerPaymentsOverviewData
import nl.brisabex.android.service.AbbaTestController

class OdiFormEntryUiMapper(
    private val testController: AbbaTestController,
) : BaseSellerPaymentsOverviewUiMapper<OdiFormEntryWidget.ViewState>() {

    override fun map(input: SellerPaymentsOverviewData): OdiFormEntryWidget.ViewState {
        if(input is SellerPaymentsOverviewData.Data && testController.isOdiFormEnabled()) {
            val optedIn = input.data.userHasOptedInForDigitalInvoice
            return OdiFormEntryWidget.ViewState(
                visible = optedIn != null, // hidden when the opt-in state is unknown
                optInStyle = optedIn == false // first-time style when the user has not opted in
            )
        }
        // Every other case hides the widget; optInStyle keeps its default of false, which has no
        // visible effect while the widget is gone.
        return OdiFormEntryWidget.ViewState(visible = false)
    }
}
