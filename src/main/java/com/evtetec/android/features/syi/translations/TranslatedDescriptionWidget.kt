/*
 * Multi-line input for the description in an extra language, built on the auto-translate base
 * widget. Its show method passes the base state and listener to showBase, then applies the logo
 * flag and the text colour.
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

class TranslatedDescriptionWidget : BaseAutoTranslateTextInputWidget<TranslatedDescriptionWidget.ViewState> {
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
        get() = context.getString(R.string.syiMultilingualExtraDescription)

    override fun show(viewState: ViewState, listener: BaseTextInputWidget.Listener?) {
        super.showBase(viewState.baseViewState, listener)
        showGoogleLogo(viewState.isGoogleLogoVisible)
        // The colour arrives as a resource id and is resolved against the widget's context on
        // every show, so the view state holds no resolved colour value.
        valueView.setTextColor(viewState.textColor.toColorFromResources(context))
    }

    override val isSingleLine: Boolean get() = false
    /**
     * Zero here, against 60 in the title widget, and the counter is also turned off for this
     * field.
     */
    override val maxLength: Int get() = 0
    override val isCounterEnabled: Boolean get() = false
}
