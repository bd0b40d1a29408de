/*
 * A FrameLayout that inflates bid_widget and shows a minimum-bid switch, a price input and an
 * error text. show() applies a ViewState and rewires every callback on each call. User edits go
 * out only through Listener; the widget never changes its ViewState itself, so the caller must map
 * and show again to keep them in step.
 */
package com.evtetec.android.features.syi.bid

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.SwitchCompat
import nl.brisabex.android.utils.FindById
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.price.PriceInputWidget
import com.evtetec.android.features.syi.util.bgColor
import com.evtetec.android.features.syi.util.textOrGone
import com.evtetec.android.features.syi.util.toVisibility

class BidWidget : FrameLayout {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * These delegates look up child views, so read them only after init has inflated the layout.
     */
    private val bidInputWidget by FindById.id<PriceInputWidget>(R.id.bidInputWidget)
    private val bidSwitch by FindById.id<SwitchCompat>(R.id.bidSwitch)
    /**
     * It is internal rather than private, so other code in the module can reach the block.
     */
    internal val minBidBlock by FindById.id<View>(R.id.minBidBlock)
    private val errorView by FindById.id<TextView>(R.id.error)

    interface Listener {
        fun onMinBidEnabledChanged(isEnabled: Boolean)
        fun onMinBidSet(minBidInCents: Int)
    }

    init {
        inflate(context, R.layout.bid_widget, this)
    }

    /**
     * Each call replaces both callbacks, so only the latest listener gets events.
     */
    fun show(viewState: ViewState, listener: Listener?) {
        visibility = viewState.isVisible.toVisibility()

        bidSwitch.visibility = viewState.isSwitchVisible.toVisibility()
        minBidBlock.visibility = viewState.isMinBidVisible.toVisibility()

        // Detaching first keeps the restored checked state from firing onMinBidEnabledChanged or
        // toggling the block; the listener is set again at the end.
        bidSwitch.setOnCheckedChangeListener(null)
        bidSwitch.isChecked = viewState.isSwitchChecked
        errorView.textOrGone(viewState.errorText)

        // A null minimum bid leaves the input's current value untouched.
        viewState.minBidInCents?.let { minBid ->
            bidInputWidget.setPriceInCents(minBid)
        }

        bidInputWidget.listener = object : PriceInputWidget.Listener {
            override fun onFocusChange(hasFocus: Boolean) {
                minBidBlock.setBackgroundColor(bgColor(context, hasFocus))
            }

            override fun onPriceChange(priceInCents: Int) {
                listener?.onMinBidSet(priceInCents)
            }
        }

        bidSwitch.setOnCheckedChangeListener { _, isChecked ->
            minBidBlock.visibility = isChecked.toVisibility()
            listener?.onMinBidEnabledChanged(isChecked)
        }
    }

    data class ViewState(
        val isVisible: Boolean,
        val isSwitchVisible: Boolean,
        val isSwitchChecked: Boolean,
        val isMinBidVisible: Boolean,
        val minBidInCents: Int?,
        val errorText: CharSequence?
    )
}
