/*
 * Shows a single-line auto-translated title field with maxLength 60 and no counter, and it uses
 * the title hint string. Its show method works the same way as the description widget's. It
 * applies the base state, then toggles the "translated by" label, then sets the value view's text
 * color from the textColor resource id carried in ViewState.
 */
package com.evtetec.android.feature.syi.translations

import android.content.Context
import android.util.AttributeSet
import com.evtetec.android.feature.syi.SyiFieldWidget
import unnamed.ResourceIds
import unnamed.toColorFromResources

class TranslatedTitleWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseAutoTranslateTextInputWidget<TranslatedTitleWidget.ViewState>(context, attrs, defStyleAttr) {

    override val maxLength: Int
        get() = 60
    override val isSingleLine: Boolean
        get() = true

    override val hint: String?
        get() = context.getString(ResourceIds.StringIds.syiMultilingualExtraTitle)

    override val isCounterEnabled: Boolean
        get() = false

    override fun show(
        viewState: ViewState,
        listener: SyiFieldWidget.FieldEventListener?,
    ) {
        showBase(viewState.baseViewState, listener)
        showTranslatedByText(viewState.showTranslatedByText)

        viewState.textColor.toColorFromResources(context).let { valueView.setTextColor(it) }
    }

    data class ViewState(
        val baseViewState: SyiFieldWidget.FieldBaseState,
        val showTranslatedByText: Boolean,
        val textColor: Int,
    )
}
