/*
 * Displays the user name as a plain text widget. The widget's own ViewState only wraps the shared
 * BaseTextWidget state, and show passes that state straight to showBase together with the
 * listener.
 */
package nl.brisabex.android.features.syi.userinfo.selection

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

import nl.brisabex.android.features.syi.BaseTextWidget

class UserNameWidget: BaseTextWidget<UserNameWidget.ViewState> {

    /**
     * The shorter constructors fill in a null attribute set and a zero default style attribute
     * before reaching the base class.
     */
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)


    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)


    override fun show(viewState: UserNameWidget.ViewState, listener: BaseTextWidget.Listener?) {
        showBase(viewState = viewState.baseState, listener = listener)
    }


    data class ViewState(val baseState: BaseTextWidget.ViewState)
}
