/*
 * Shows the shipping cost input: a PostNL product summary, a free price input, or both, as the
 * ViewState given to show decides. show sets visibility, fills in values and routes price edits to
 * the listener as onShippingCostSet. PostNL clicks go through PostNlProductWidget with the same
 * listener, which is why Listener extends that widget's interface.
 */
package com.evtetec.android.features.syi.shipping.selection

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import nl.brisabex.android.utils.FindById.Companion.id
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.price.PriceInputWidget
import nl.brisabex.android.utils.toVisibility

class ShippingCostWidget : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    init {
        // Inflating in init attaches the layout to this view, so the costPostNL and costOther
        // lookups resolve inside it.
        View.inflate(context, R.layout.shipping_cost_widget, this)
    }

    private val postNlCostWidget: PostNlProductWidget by id(R.id.costPostNL)
    private val otherCostWidget: PriceInputWidget by id(R.id.costOther)

    fun show(viewState: ViewState, listener: Listener?) {

        visibility = viewState.isVisible.toVisibility()

        otherCostWidget.visibility = viewState.isOtherCostVisible.toVisibility()
        postNlCostWidget.visibility = viewState.isPostNlCostVisible.toVisibility()

        // A null postNlCost leaves the PostNL widget's earlier content in place, only hidden.
        viewState.postNlCost?.let {
            postNlCostWidget.show(it, listener)
        }

        // A null value leaves whatever the input already holds.
        viewState.otherCostInCents?.let { otherCostWidget.setPriceInCents(it.toInt()) }

        // The listener is replaced on every show, so only the latest listener gets price changes;
        // with a null listener, changes are dropped.
        otherCostWidget.listener = object : PriceInputWidget.Listener {
            override fun onFocusChange(isFocused: Boolean) {}

            override fun onPriceChange(priceInCents: Int) {
                listener?.onShippingCostSet(priceInCents)
            }
        }
    }

    data class ViewState(
        val postNlCost: PostNlProductWidget.ViewState?,
        val isOtherCostVisible: Boolean,
        val otherCostInCents: Int?
    ) {
        val isPostNlCostVisible = postNlCost != null
        /**
         * Example: ViewState(null, false, null) gives false for both flags, so the whole widget is
         * hidden; this is GONE.
         */
        val isVisible = isPostNlCostVisible || isOtherCostVisible

        companion object {
            val GONE = ViewState(null, false, null)
        }

    }

    interface Listener : PostNlProductWidget.Listener {
        fun onShippingCostSet(priceInCents: Int)
    }
}
