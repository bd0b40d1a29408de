/*
 * Single-line input for the title in an extra language, built on the auto-translate base widget.
 * Its show method passes the base state and listener to showBase, shows or hides the logo, and
 * resolves the colour resource through the context. TranslatedTitleUiMapper produces the ViewState
 * that show takes.
 */
package com.evtetec.android.features.syi.translations

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseTextInputWidget
import com.evtetec.android.features.syi.util.toColorFromResources
import kotlin.jvm.JvmOverloads

class TranslatedTitleWidget : BaseAutoTranslateTextInputWidget<TranslatedTitleWidget.ViewState> {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    data class ViewState(
        val baseViewState: BaseTextInputWidget.ViewState,
        val isGoogleLogoVisible: Boolean,
        @ColorRes val textColor: Int
    )

    override val hint: String?
        get() = context.getString(R.string.syiMultilingualExtraTitle)

    override fun show(viewState: ViewState, listener: BaseTextInputWidget.Listener?) {
        super.showBase(viewState.baseViewState, listener)
        showGoogleLogo(viewState.isGoogleLogoVisible)
        valueView.setTextColor(viewState.textColor.toColorFromResources(context))
    }

    override val isSingleLine: Boolean get() = true
    /**
     * Reports 60 as the maximum length, against 0 for the description widget, and isCounterEnabled
     * stays false alongside it.
     */
    override val maxLength: Int get() = 60
    override val isCounterEnabled: Boolean get() = false
}
