/*
 * Shows one PostNL product row with a radio button, title, description and price. The layout is
 * inflated into this FrameLayout in init, and show fills the views from a ViewState. A click
 * anywhere on the row reports the state's product to the listener passed to the most recent show
 * call.
 */
package nl.brisabex.android.features.syi.shipping.selection

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import nl.brisabex.android.mpapi.postnl.PostNLProduct
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById
import nl.brisabex.android.utils.PriceUtils
import nl.brisabex.android.utils.toVisibility

class PostNlProductWidget : FrameLayout {

    private val radioButton: RadioButton by FindById.id(R.id.radioButton)
    private val titleView: TextView by FindById.id(R.id.title)
    private val descriptionView: TextView by FindById.id(R.id.description)
    private val priceView: TextView by FindById.id(R.id.price)

    /**
     * isCheckable sets whether the radio button is visible, isChecked sets its checked state, and
     * product is passed back on click.
     */
    data class ViewState(
        val isCheckable: Boolean,
        val isChecked: Boolean,
        val title: String,
        val description: String,
        val priceInCents: Int,
        val product: PostNLProduct
    )

    /**
     * JvmOverloads generates the one-, two- and three-argument constructors, so the widget can be
     * created from XML layouts as well as from code.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    interface Listener {
        fun onPostNlProductClick(product: PostNLProduct)
    }

    init {
        // Passing this as the root attaches the inflated layout as a child, so the view delegates
        // above find their views in it.
        View.inflate(context, R.layout.postnl_product_list_item, this)
    }

    /**
     * Each call replaces the row's click listener. With a null listener the row still takes
     * clicks, but nothing is reported.
     */
    fun show(viewState: ViewState, listener: Listener?) {
        radioButton.visibility = viewState.isCheckable.toVisibility()
        radioButton.isChecked = viewState.isChecked
        titleView.text = viewState.title
        descriptionView.text = viewState.description
        // The price is kept in cents and formatted only here for display.
        priceView.text = PriceUtils.centsToEuroString(viewState.priceInCents)
        setOnClickListener { listener?.onPostNlProductClick(viewState.product) }
    }
}
