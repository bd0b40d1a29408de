/*
 * Single-line text input for the post code, built on BaseTextInputWidget: the overrides supply the
 * hint and input settings the base reads, and show hands the wrapped base state to showBase.
 */
package com.evtetec.android.features.syi.userinfo.selection

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseTextInputWidget

class PostCodeWidget : BaseTextInputWidget<PostCodeWidget.ViewState> {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr)

    /**
     * Unlike the JvmOverloads constructor above, this one also passes a style resource to the
     * base.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override val hint: String? get() = context.getString(R.string.newSyiUserInfoPostcodeHint)

    /**
     * Set to 0 alongside the counter being turned off below.
     */
    override val maxLength: Int get() = 0

    override val isCounterEnabled: Boolean get() = false

    override val isSingleLine: Boolean get() = true

    override fun show(viewState: ViewState, listener: Listener?) {
        showBase(viewState.baseState, listener)
    }

    /**
     * Holds only the base state, so this widget adds no fields beyond BaseTextInputWidget's.
     */
    data class ViewState(
        val baseState: BaseTextInputWidget.ViewState,
    )
}
