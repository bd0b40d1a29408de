/*
 * A text-plus-switch widget whose view state only wraps the shared base state, so showing it
 * passes everything to the base class's showBase.
 */
package com.evtetec.android.features.syi.userinfo.selection

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

import com.evtetec.android.features.syi.BaseTextSwitchWidget

class WebsiteCoWidget : BaseTextSwitchWidget<WebsiteCoWidget.ViewState> {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr)

    /**
     * Adds a default style resource, and has no defaults of its own.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    data class ViewState(val baseViewState: BaseTextSwitchWidget.ViewState)

    override fun show(viewState: ViewState, listener: Listener?) {
        showBase(viewState.baseViewState, listener)
    }
}
