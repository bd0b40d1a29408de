/*
 * Shows a multi-line auto-translated description field. It reports maxLength 0 and turns off the
 * counter. On each show it applies the base field state first, then shows or hides the "translated
 * by" label, and last resolves textColor from a color resource id and applies it to the value
 * view. This lets a state mapper change the text color, for example while a translation is
 * loading.
 */
package com.evtetec.android.feature.syi.translations

import android.content.Context
import android.util.AttributeSet
import com.evtetec.android.feature.syi.SyiFieldWidget
import unnamed.ResourceIds
import unnamed.toColorFromResources

class TranslatedDescriptionWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseAutoTranslateTextInputWidget<TranslatedDescriptionWidget.ViewState>(context, attrs, defStyleAttr) {

    override val maxLength: Int
        get() = 0
    override val isCounterEnabled: Boolean
        get() = false
    override val isSingleLine: Boolean
        get() = false
    override val hint: String?
        get() = context.getString(ResourceIds.StringIds.syiMultilingualExtraDescription)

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
