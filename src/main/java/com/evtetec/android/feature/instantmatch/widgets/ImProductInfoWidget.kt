/*
 * Displays a product title and summary from a ViewState after inflating its layout in init. Each
 * call to show makes the widget visible only for a non-null state. It then passes the title and
 * summary to textOrGone one view at a time.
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
 * Shows the product information to the user: title and summary.
 */
class ImProductInfoWidget : FrameLayout {

    private val titleView by ViewProperty.id<TextView>(AppResourceIds.ViewIds.title)
    private val summaryView by ViewProperty.id<TextView>(AppResourceIds.ViewIds.summary)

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
        View.inflate(context, AppResourceIds.LayoutIds.saleability_product_info_widget, this)
    }

    fun show(viewState: ViewState?) {
        // Visibility depends only on the state being non-null, so a state with both fields null
        // still leaves the widget itself visible.
        visibility = (viewState != null).toVisibility()

        titleView.textOrGone(viewState?.title)
        summaryView.textOrGone(viewState?.summary)
    }

    data class ViewState(
        val title: String?,
        val summary: String?
    )
}
