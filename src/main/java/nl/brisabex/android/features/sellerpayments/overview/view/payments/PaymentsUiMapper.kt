/*
 * Turns one month of payment data into the payments list view state. map walks the days in order
 * and appends a header for each usable day, followed by one row for each usable payment. The
 * adapter shows this flat list, and amounts in cents are formatted as euro strings along the way.
 */
package nl.brisabex.android.features.sellerPayments.overview.view.payments

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper

import java.util.ArrayList
import java.util.Date

import nl.brisabex.android.features.sellerPayments.overview.network.MonthData
import nl.brisabex.android.features.sellerPayments.overview.view.BaseHeaderListAdapter
import nl.brisabex.android.features.sellerpayments.R
import com.evtetec.android.core.utils.formatter.DateFormatter
import nl.brisabex.android.utils.PriceUtils

class PaymentsUiMapper(
    private val stringProvider: StringProvider,
    private val priceUtils: PriceUtils,
    private val dateFormatter: DateFormatter,
) : BaseUiMapper<MonthData, PaymentsWidget.ViewState>() {

    private fun addHeaderItem(
        items: ArrayList<BaseHeaderListAdapter.BaseItem>,
        day: Date,
        numberOfPayments: Int,
        totalValue: Long,
    ) {
        val formattedValue = priceUtils.centsToEuroStringOnInstance(totalValue)
        val formattedDayMonth = dateFormatter.getFormattedDayMonth(day)
        items.add(
            PaymentsWidget.ViewState.PaymentHeaderItem(
                title = formattedDayMonth,
                description = stringProvider.getTranslatedQuantityString(
                    R.plurals.sellerPaymentOverviewDayHeaderDescription,
                    numberOfPayments,
                    numberOfPayments,
                    formattedValue,
                ),
            ),
        )
    }

    private fun addPaymentItem(
        items: ArrayList<BaseHeaderListAdapter.BaseItem>,
        productType: String,
        adTitle: String?,
        value: Long,
    ) {
        items.add(
            PaymentsWidget.ViewState.PaymentItem(
                title = productType,
                subtitle = adTitle,
                value = priceUtils.centsToEuroStringOnInstance(value),
            ),
        )
    }

    override fun map(input: MonthData): PaymentsWidget.ViewState {
        val items = ArrayList<BaseHeaderListAdapter.BaseItem>()
        if (input.days.isNullOrEmpty()) {
            // A month with no days returns this state with the opposite flags. A month whose days
            // are all skipped still reaches the final return, with an empty list and the non-empty
            // flags.
            return PaymentsWidget.ViewState(false, ArrayList(), true)
        }

        // Days and payments with missing data are skipped
        for ((date, payments, totalValue) in input.days) {
            if (date != null && !payments.isNullOrEmpty() && totalValue != null) {
                // The count is the size of the whole payment list, including payments skipped
                // below. A day with three payments, one of them without a value, gets a header
                // counting three but shows only two rows. The total comes from the data as given
                // and is not summed here.
                addHeaderItem(items, date, payments.size, totalValue)
                // Destructuring binds by component position, so reordering the fields of the
                // payment type, or of the day type in the loop above, would silently swap these
                // values.
                for ((productType, adTitle, value) in payments) {
                    if (value != null && productType != null) {
                        addPaymentItem(items, productType, adTitle, value)
                    }
                }
            }
        }
        return PaymentsWidget.ViewState(true, items, false)
    }
}
