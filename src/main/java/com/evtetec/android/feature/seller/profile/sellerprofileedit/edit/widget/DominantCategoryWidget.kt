/*
 * Shows the dominant category value and its error message, and reports taps on the whole widget to
 * the ClickListener given to the latest show call.
 */
package com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import unnamed.DominantCategoryWidgetBinding
import com.evtetec.core.designsystem.utils.toVisibility

/**
 * Widget for specifying the dominant category.
 */
class DominantCategoryWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Public, unlike the bindings of the other widgets here, so callers can reach the inflated
     * views directly.
     */
    val binding: DominantCategoryWidgetBinding =
        DominantCategoryWidgetBinding.inflate(LayoutInflater.from(context), this)

    private var listener: ClickListener? = null

    init {
        orientation = VERTICAL
        // The click handler reads the listener at tap time, so a null listener makes taps do
        // nothing.
        this.setOnClickListener { listener?.onClick() }
    }

    fun show(
        viewState: DominantCategoryWidget.ViewState,
        listener: ClickListener?,
    ) {
        this.visibility = viewState.visible.toVisibility()
        // Text is set only when it changes, so repeated show calls with the same value leave the
        // view untouched.
        if (binding.hub.getText() != viewState.value) binding.hub.setText(viewState.value)
        this.listener = listener
        binding.hub.setErrorText(viewState.errorMessage)
    }

    interface ClickListener {
        fun onClick()
    }

    data class ViewState(
        val visible: Boolean,
        val value: String?,
        val errorMessage: String?,
    )
}
