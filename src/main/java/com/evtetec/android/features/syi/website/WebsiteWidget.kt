/*
 * Declares the website input view as a thin subclass of BaseTextSwitchWidget whose own state only
 * wraps the base state; show unwraps it and hands it, with the listener, to showBase, so all
 * rendering happens in the base class.
 */
package com.evtetec.android.features.syi.website

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.evtetec.android.features.syi.BaseTextSwitchWidget

class WebsiteWidget : BaseTextSwitchWidget<WebsiteWidget.ViewState> {

    /**
     * JvmOverloads generates the one-, two- and three-argument constructors that view inflation
     * and Java callers expect.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    data class ViewState(
        val baseViewState: BaseTextSwitchWidget.ViewState,
    )

    override fun show(viewState: ViewState, listener: BaseTextSwitchWidget.Listener?) {
        showBase(viewState.baseViewState, listener)
    }
}
