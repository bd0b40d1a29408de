/*
 * Renders one PostNL product as a row: the layout is inflated into this FrameLayout once, then
 * show binds radio state, title, description and formatted price. A click anywhere on the row
 * reports the bound product through Listener. Calling show again rebinds all fields and replaces
 * the click handler.
 */
package com.evtetec.android.features.syi.shipping.selection

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import nl.brisabex.android.utils.FindById
import nl.brisabex.android.utils.PriceUtils
import com.evtetec.android.feature.syi.R
import nl.brisabex.android.mpapi.postnl.PostNLProduct
import nl.brisabex.android.utils.toVisibility

class PostNlProductWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val radioButton: RadioButton by FindById.id(R.id.radioButton)
    private val titleView: TextView by FindById.id(R.id.title)
    private val descriptionView: TextView by FindById.id(R.id.description)
    private val priceView: TextView by FindById.id(R.id.price)

    /**
     * Inflation attaches the list item layout to this view, supplying the ids that the delegated
     * view fields read.
     */
    init {
        View.inflate(context, R.layout.postnl_product_list_item, this)
    }

    fun show(viewState: ViewState, listener: Listener?) {
        // The radio button's visibility follows isCheckable, while its checked state is set even
        // when it is not shown.
        radioButton.visibility = viewState.isCheckable.toVisibility()
        radioButton.isChecked = viewState.isChecked

        titleView.text = viewState.title
        descriptionView.text = viewState.description
        // Cents are held as Int and widened to Long for the formatter.
        priceView.text = PriceUtils.centsToEuroString(viewState.priceInCents.toLong())
        // The handler captures this view state's product, so each show replaces the earlier one;
        // with a null listener clicks do nothing.
        setOnClickListener { listener?.onPostNlProductClick(viewState.product) }
    }

    interface Listener {
        fun onPostNlProductClick(product: PostNLProduct)
    }

    /**
     * Holds everything needed to bind one row, including the product returned on click.
     */
    data class ViewState(
        val isCheckable: Boolean,
        val isChecked: Boolean,
        val title: String,
        val description: String,
        val priceInCents: Int,
        val product: PostNLProduct,
    )
}
