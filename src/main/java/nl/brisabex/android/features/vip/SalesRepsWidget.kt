/*
 * Vertical list of a seller's sales representatives: fromInfo turns seller data into a ViewState,
 * and show rebuilds the rows from it, hiding the widget when there are none.
 */
package nl.brisabex.android.features.vip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import nl.brisabex.android.datamodel.SellerInformation

/**
 * Lists the sales representatives of a business seller, one row each with name and title.
 */
class SalesRepsWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    fun show(viewState: ViewState) {
        // Clearing first means that calling show again replaces the rows instead of adding to
        // them.
        removeAllViews()
        visibility = if (viewState.salesReps.isEmpty()) View.GONE else View.VISIBLE
        viewState.salesReps.forEach { salesRep ->
            addView(TextView(context).apply { text = salesRep.name })
            // Each rep gets a name row even when the name is null; a title row appears only for a
            // non-empty title.
            if (!salesRep.title.isNullOrEmpty()) {
                addView(TextView(context).apply { text = salesRep.title })
            }
        }
    }

    data class ViewState(val salesReps: List<SalesRep>) {

        data class SalesRep(val name: String?, val title: String?, val pictureUrl: String?)

        companion object {
            @JvmField
            val GONE = ViewState(emptyList())

            /**
             * A null list gives an empty state, so show hides the widget.
             */
            @JvmStatic
            fun fromInfo(salesReps: List<SellerInformation.SalesRepsInfo>?): ViewState =
                ViewState(salesReps.orEmpty().map { SalesRep(it.name, it.title, it.picture?.urlMedium) })
        }
    }
}
