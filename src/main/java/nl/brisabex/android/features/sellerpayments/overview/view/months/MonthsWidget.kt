/*
 * Shows either the months list or an empty-state message, inflated from widget_months into this
 * constraint layout. A caller builds a ViewState with one of the companion factories and passes it
 * to show. show sets the visibility of the widget, the list and the message from the state's
 * flags. It also builds a new adapter over the items on every call.
 */
package nl.brisabex.android.features.sellerPayments.overview.view.months

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import nl.brisabex.android.features.sellerPayments.overview.network.MonthData
import nl.brisabex.android.features.sellerPayments.overview.view.BaseHeaderListAdapter
import nl.brisabex.android.features.sellerpayments.R
import nl.brisabex.android.features.sellerpayments.databinding.WidgetMonthsBinding

class MonthsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The flags are independent fields, but in each of the three factory states showList and
     * showMessage are never both true.
     */
    data class ViewState(
        val show: Boolean,
        val showList: Boolean,
        val items: ArrayList<BaseHeaderListAdapter.BaseItem>,
        val showMessage: Boolean,
        val message: String,
    ) {
        /**
         * A month row whose title is the month name and whose total is either a formatted amount
         * or the no-transactions text; the click listener receives the whole item, including
         * onClickData.
         */
        data class MonthItem(
            val title: String,
            val total: String,
            val onClickData: MonthData,
        ) : BaseHeaderListAdapter.BaseItem


        companion object {
            /**
             * Hides the whole widget, so the nested list and message flags have no visible effect.
             */
            val GONE = ViewState(
                show = false,
                showList = false,
                items = arrayListOf(),
                showMessage = false,
                message = ""
            )

            fun list(items: ArrayList<BaseHeaderListAdapter.BaseItem>): ViewState {
                return ViewState(
                    show = true,
                    showList = true,
                    items = items,
                    showMessage = false,
                    message = ""
                )
            }

            fun message(message: String) : ViewState {
                return ViewState(
                    show = true,
                    showList = false,
                    items = arrayListOf(),
                    showMessage = true,
                    message = message
                )
            }
        }
    }

    /**
     * Inflates the layout into this view and binds it, so the child views exist from construction
     * onward.
     */
    private val binding = WidgetMonthsBinding.bind(View.inflate(context, R.layout.widget_months, this))

    fun show(viewState: ViewState, monthClickedListener: (ViewState.MonthItem) -> Unit) {
        visibility = if (viewState.show) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val recyclerView = binding.monthsRecyclerView
        recyclerView.visibility = if(viewState.showList) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // A fresh layout manager and adapter are set on each show call, so the previous item list
        // is replaced rather than updated.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter =
            MonthsListAdapter(
                viewState.items,
                monthClickedListener
            )

        // The text is always assigned, so the empty message of the list and hidden states clears
        // any text shown before.
        binding.emptyMessage.apply {
            visibility = if(viewState.showMessage) {
                View.VISIBLE
            } else {
                View.GONE
            }
            text = viewState.message
        }
    }
}
