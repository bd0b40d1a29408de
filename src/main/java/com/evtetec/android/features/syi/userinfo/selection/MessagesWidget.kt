/*
 * A text-switch widget for the messages row that passes its wrapped base view state and listener
 * to showBase.
 */
package com.evtetec.android.features.syi.userinfo.selection

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.evtetec.android.features.syi.BaseTextSwitchWidget

class MessagesWidget : BaseTextSwitchWidget<MessagesWidget.ViewState> {
    data class ViewState(
        val baseViewState: BaseTextSwitchWidget.ViewState,
    )

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Gives empty switch-toggled and value-set callbacks, so an implementer overrides only the
     * callbacks it needs.
     */
    abstract class Listener : BaseTextSwitchWidget.Listener {
        override fun onSwitchToggled(enabled: Boolean) {
        }

        override fun onValueSet(value: String?) {
        }
    }

    /**
     * Accepts any BaseTextSwitchWidget.Listener, not only the abstract Listener above.
     */
    override fun show(viewState: ViewState, listener: BaseTextSwitchWidget.Listener?) {
        showBase(viewState.baseViewState, listener)
    }
}
