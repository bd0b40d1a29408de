/*
 * A text widget that hands its wrapped base view state and listener straight to BaseTextWidget's
 * showBase.
 */
package com.evtetec.android.features.syi.userinfo

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.evtetec.android.features.syi.BaseTextWidget

class UserInfoWidget : BaseTextWidget<UserInfoWidget.ViewState> {
    data class ViewState(
        val baseViewState: BaseTextWidget.ViewState,
    )

    /**
     * JvmOverloads generates the one-, two- and three-argument constructors used by code and
     * layout inflation; the four-argument form below also passes a style resource.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun show(viewState: ViewState, listener: Listener?) {
        showBase(viewState.baseViewState, listener)
    }
}
