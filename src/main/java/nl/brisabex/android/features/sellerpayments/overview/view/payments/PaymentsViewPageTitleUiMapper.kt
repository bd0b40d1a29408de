/*
 * Builds the page title for a month of payment data by formatting the month's date as month and
 * year.
 */
package nl.brisabex.android.features.sellerPayments.overview.view.payments

import com.evtetec.android.core.utils.BaseUiMapper

import nl.brisabex.android.features.sellerPayments.overview.network.MonthData
import com.evtetec.android.core.utils.formatter.DateFormatter

class PaymentsViewPageTitleUiMapper(
    private val dateFormatter: DateFormatter,
) : BaseUiMapper<MonthData, String>() {

    override fun map(input: MonthData): String {
        return dateFormatter.getFormattedMonthYear(input.date)
    }
}
