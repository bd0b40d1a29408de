/*
 * Adapts BaseTextWidget to carry its own ViewState type, which only wraps the base widget's view
 * state. show unwraps that state and passes it with the listener to showBase, so all drawing and
 * click handling stay in the base class.
 */
package com.evtetec.android.features.syi.attributes

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.evtetec.android.features.syi.BaseTextWidget
import kotlin.jvm.JvmOverloads

@SuppressLint("ViewConstructor")
class AttributesWidget : BaseTextWidget<AttributesWidget.ViewState> {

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

    override fun show(viewState: ViewState, listener: Listener?) {
        showBase(viewState.baseViewState, listener)
    }

    data class ViewState(val baseViewState: BaseTextWidget.ViewState) {
        companion object {
            /**
             * Hidden state, built by wrapping the base GONE state.
             */
            val GONE = ViewState(BaseTextWidget.ViewState.GONE)
        }
    }
}
