/*
 * A text-switch widget for the phone-calls row whose value field takes phone-number input.
 */
package com.evtetec.android.features.syi.userinfo.selection

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.evtetec.android.features.syi.BaseTextSwitchWidget

class PhoneCallsWidget : BaseTextSwitchWidget<PhoneCallsWidget.ViewState> {
    data class ViewState(
        val baseViewState: BaseTextSwitchWidget.ViewState,
    )

    /**
     * Each constructor sets the phone input type after the superclass has run, so valueView
     * already exists; JvmOverloads makes the three overloads generated here set it too.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        valueView.inputType = InputType.TYPE_CLASS_PHONE
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        valueView.inputType = InputType.TYPE_CLASS_PHONE
    }

    /**
     * Forwards the wrapped base state and listener unchanged to showBase.
     */
    override fun show(viewState: ViewState, listener: Listener?) {
        showBase(viewState.baseViewState, listener)
    }
}
