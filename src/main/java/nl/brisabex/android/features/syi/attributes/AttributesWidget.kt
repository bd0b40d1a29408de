/*
 * Shows one attribute row by reusing the shared text widget. Its view state only wraps a base text
 * state, and show passes that state and the listener straight to the base class, so rows look and
 * react exactly as the base state says.
 */
package nl.brisabex.android.features.syi.attributes

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

import nl.brisabex.android.features.syi.BaseTextWidget

class AttributesWidget : BaseTextWidget<AttributesWidget.ViewState> {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Adds no attribute-specific drawing; any click reaches the listener only through showBase.
     */
    override fun show(viewState: ViewState, listener: Listener?) {
        showBase(viewState.baseViewState, listener)
    }

    data class ViewState(
        val baseViewState: BaseTextWidget.ViewState,
    ) {
        companion object {
            /**
             * Ready-made state that wraps the base GONE state.
             */
            val GONE = ViewState(BaseTextWidget.ViewState.GONE)
        }
    }

}
