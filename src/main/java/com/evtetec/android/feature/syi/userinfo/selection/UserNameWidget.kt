/*
 * Renders the user-name widget by handing its only state, the shared base widget state, to
 * showBase along with the listener.
 */
package com.evtetec.android.feature.syi.userinfo.selection

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.evtetec.android.feature.syi.BaseWidget

class UserNameWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseWidget<UserNameWidget.ViewState>(context, attrs, defStyleAttr) {

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun show(viewState: ViewState, listener: Listener?) {
        showBase(viewState.baseState, listener)
    }

    /**
     * As a data class it compares by value, so equal states from separate mapping runs count as
     * unchanged.
     */
    data class ViewState(
        val baseState: WidgetState,
    )
}
