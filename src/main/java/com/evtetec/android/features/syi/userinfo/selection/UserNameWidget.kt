/*
 * User name text row that wraps the shared BaseTextWidget state and passes it to showBase
 * unchanged.
 */
package com.evtetec.android.features.syi.userinfo.selection

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.evtetec.android.features.syi.BaseTextWidget
import kotlin.jvm.JvmOverloads

internal class UserNameWidget : BaseTextWidget<UserNameWidget.ViewState> {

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

    /**
     * Holds only baseState, and as a data class two states are equal exactly when their base
     * states are equal.
     */
    data class ViewState constructor(
        val baseState: BaseTextWidget.ViewState,
    )

    override fun show(viewState: ViewState, listener: Listener?) {
        showBase(viewState.baseState, listener)
    }
}
