/*
 * Turns seller payment overview data into the months widget's view state, which is a flat list
 * where each year header is followed by one row per month of that year. map is the entry point. It
 * hides the widget for input that is not Data and shows the empty message when there are no years.
 * Otherwise it walks years and then their months, and addHeaderItem and addMonthItem append to one
 * shared list in that order.
 */
package nl.brisabex.android.features.sellerPayments.overview.view.months

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.capitalizeFirstLetter
import com.evtetec.android.core.utils.toCalendar
import java.text.DateFormatSymbols
import java.util.Calendar
import nl.brisabex.android.features.sellerPayments.overview.BaseSellerPaymentsOverviewUiMapper
import nl.brisabex.android.features.sellerPayments.overview.model.SellerPaymentsOverviewData
import nl.brisabex.android.features.sellerPayments.overview.network.MonthData
import nl.brisabex.android.features.sellerPayments.overview.view.BaseHeaderListAdapter
import nl.brisabex.android.features.sellerPayments.overview.view.SimpleHeaderItem
import nl.brisabex.android.features.sellerpayments.R
import nl.brisabex.android.utils.PriceUtils

class MonthsUiMapper(
    private val priceUtils: PriceUtils,
    dateFormatSymbols: DateFormatSymbols,
    private val stringProvider: StringProvider,
) : BaseSellerPaymentsOverviewUiMapper<MonthsWidget.ViewState>() {

    /**
     * Localized month names indexed by the Calendar.MONTH value, so index 0 is the first month;
     * they are read once when the mapper is built.
     */
    private val months = dateFormatSymbols.months

    private fun addHeaderItem(list: ArrayList<BaseHeaderListAdapter.BaseItem>, calendar: Calendar) {
        val year = calendar.get(Calendar.YEAR)
        list.add(SimpleHeaderItem(year.toString()))
    }

    private fun addMonthItem(
        list: ArrayList<BaseHeaderListAdapter.BaseItem>,
        monthData: MonthData,
    ) {
        val dateStr = monthData.date
        val totalStr = monthData.totalValue
        val transactions = monthData.days
        // A month missing its date or total is skipped silently, so a year header can be followed
        // by fewer rows than its months list holds.
        if (dateStr != null && totalStr != null) {
            // A null or empty days list shows the translated no-transactions text in place of an
            // amount, even when totalValue is present.
            val total = if (transactions.isNullOrEmpty()) {
                stringProvider.getTranslatedString(R.string.sellerPaymentOverviewNoTransactions)
            } else {
                priceUtils.centsToEuroStringOnInstance(totalStr)
            }
            val date = dateStr.toCalendar()
            // Example: a date whose calendar month is 2 picks months[2], the third month's name,
            // then passes it through capitalizeFirstLetter.
            val month = months[date.get(Calendar.MONTH)].capitalizeFirstLetter()
            // The raw MonthData travels with the row so the click listener can get it back.
            list.add(MonthsWidget.ViewState.MonthItem(month, total, monthData))
        }
    }

    override fun map(input: SellerPaymentsOverviewData): MonthsWidget.ViewState {
        if (input !is SellerPaymentsOverviewData.Data) return MonthsWidget.ViewState.GONE

        val data = input.data
        val results = arrayListOf<BaseHeaderListAdapter.BaseItem>()
        val years = data.years
        // With no years, the empty message chooses between hiding the widget and showing text; a
        // null or empty message hides it.
        if (years.isNullOrEmpty()) {
            val message =
                data.emptyMessage
            return if (message.isNullOrEmpty()) {
                MonthsWidget.ViewState.GONE
            } else {
                MonthsWidget.ViewState.message(message)
            }
        }
        // Years whose date is null or whose months are empty add nothing, not even a header, so
        // such input still yields a list state with zero items.
        years.forEach { yearData ->
            val calendar = yearData.date?.toCalendar()
            if (calendar != null) {
                val monthsData = yearData.months
                if (!monthsData.isNullOrEmpty()) {
                    addHeaderItem(results, calendar)
                    monthsData.forEach { monthData ->
                        addMonthItem(results, monthData)
                    }
                }
            }
        }
        return MonthsWidget.ViewState.list(results)
    }
}
