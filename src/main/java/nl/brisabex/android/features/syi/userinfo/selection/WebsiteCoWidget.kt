/*
 * Shows the website contact option through the shared text-and-switch widget. Its ViewState only
 * wraps a BaseTextSwitchWidget state, and show forwards that state and the listener to showBase.
 */
package nl.brisabex.android.features.syi.userinfo.selection

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

import nl.brisabex.android.features.syi.BaseTextSwitchWidget

class WebsiteCoWidget: BaseTextSwitchWidget<WebsiteCoWidget.ViewState> {

    /**
     * The shorter constructors default to no attributes and a zero style attribute; only the
     * four-argument form passes a style resource to the base class.
     */
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)


    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)


    override fun show(viewState: WebsiteCoWidget.ViewState, listener: BaseTextSwitchWidget.Listener?) {
        showBase(viewState = viewState.baseViewState, listener = listener)
    }

    data class ViewState(val baseViewState: BaseTextSwitchWidget.ViewState)
}
