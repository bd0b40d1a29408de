/*
 * Displays a price, a no-price text and a legal text from a ViewState, and hides the whole widget
 * when all three are null or empty. The layout is inflated in init. Each call to show reapplies
 * the visibility, the texts and the legal block's click handler. Taps on that block go to
 * whichever listener is set at the moment of the tap.
 */
package com.evtetec.android.feature.instantmatch.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import unnamed.AppResourceIds
import nl.brisabex.android.uielements.textOrGone
import unnamed.ViewProperty
import unnamed.toVisibility

/**
 * Shows the price to the user. Not visible when no price, no-price text or legal text is provided.
 */
class ImPriceWidget : FrameLayout {

    private val priceView by ViewProperty.id<TextView>(AppResourceIds.ViewIds.price)
    private val noPriceView by ViewProperty.id<TextView>(AppResourceIds.ViewIds.noPrice)
    private val legalView by ViewProperty.id<TextView>(AppResourceIds.ViewIds.legal)
    private val legalBlock by ViewProperty.id<View>(AppResourceIds.ViewIds.legalBlock)

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        View.inflate(context, AppResourceIds.LayoutIds.saleability_price_widget, this)
    }

    var listener: Listener? = null

    fun show(viewState: ViewState?) {
        // For example, price null, noPriceText empty and legalText "x" give true, so the widget
        // shows; a null viewState gives false.
        visibility = (viewState?.let { !(it.price.isNullOrEmpty() && it.noPriceText.isNullOrEmpty() && it.legalText.isNullOrEmpty()) } ?: false).toVisibility()
        priceView.textOrGone(viewState?.price)
        noPriceView.textOrGone(viewState?.noPriceText)
        legalView.textOrGone(viewState?.legalText)
        // The lambda reads listener on each click, so a listener assigned after show still
        // receives taps.
        legalBlock.setOnClickListener { listener?.onLegalBlockClick() }
        // The legal block depends only on legalText, regardless of price or no-price text.
        legalBlock.visibility = (viewState?.legalText?.isNotEmpty() ?: false).toVisibility()
    }

    data class ViewState(
        val price: String?,
        val noPriceText: String?,
        val legalText: String?
    )

    interface Listener {
        fun onLegalBlockClick()
    }
}
