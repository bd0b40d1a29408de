/*
 * Shows a clickable shipping summary row: show copies a ShippingViewState's title, method text and
 * visibility flags into the inflated views and forwards clicks to a registered listener.
 * setListener must be called before show, because show rejects a missing listener. The listener is
 * read when a click happens, so a later setListener takes effect without another show.
 */
package com.evtetec.android.feature.syi.shipping

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtetec.android.core.designsystem.view.toVisibility
import com.evtetec.android.feature.syi.shipping.databinding.ShippingWidgetBinding

class ShippingWidget : ConstraintLayout
{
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

    interface ShippingWidgetListener {
        fun onShippingWidgetClicked()
    }

    private var shippingWidgetListener: ShippingWidgetListener? = null

    // Inflated and attached to this layout while the widget is constructed, so the views exist
    // before any show call.
    private val binding = ShippingWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    fun setListener(shippingWidgetListener: ShippingWidgetListener) {
            this.shippingWidgetListener = shippingWidgetListener
    }

    fun show(viewState: ShippingViewState) {
        // Fails fast with IllegalStateException when setListener has not run yet.
        if (shippingWidgetListener == null) throw IllegalStateException("Please initialise ShippingWidgetListener")
        visibility = viewState.isVisible.toVisibility()
        binding.shippingWidgetTitle.text = viewState.widgetTitle
        binding.shippingMethodText.text = viewState.shippingMethodText
        // Each show replaces the previous click listener on the root, so repeated calls do not
        // stack handlers.
        binding.root.setOnClickListener { shippingWidgetListener?.onShippingWidgetClicked() }

        binding.discoverabilityTextContainer.visibility = viewState.shouldShowDiscoverabilityMessage.toVisibility()
    }
}
