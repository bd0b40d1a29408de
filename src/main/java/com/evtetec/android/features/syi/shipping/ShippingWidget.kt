/*
 * Text widget for shipping that renders the shared text state first and then sets or clears an
 * end-side icon on its text view, driven by ViewState.
 */
package com.evtetec.android.features.syi.shipping

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.evtetec.android.features.syi.BaseTextWidget

class ShippingWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0,
) : BaseTextWidget<ShippingWidget.ViewState>(context, attrs, defStyleAttr, defStyleRes) {

    override fun show(viewState: ViewState, listener: BaseTextWidget.Listener?) {
        showBase(viewState.baseViewState, listener)

        // Null clears every compound drawable; a 0 icon reaches the else branch, and Android also
        // treats 0 as no drawable, so both give no icon.
        if (viewState.icon == null) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, viewState.icon, 0)
        }
    }

    data class ViewState(
        val baseViewState: BaseTextWidget.ViewState,
        val icon: Int?,
    ) {
        companion object {
            /**
             * Hidden state reused by mappers when the form has no shipping attribute.
             */
            val GONE = ViewState(BaseTextWidget.ViewState.GONE, icon = 0)
        }
    }
}
