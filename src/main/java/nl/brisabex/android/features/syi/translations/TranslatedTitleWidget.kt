/*
 * Renders an auto-translated title as a single-line text input with a 60-character maxLength and
 * no counter. show hands the base state and listener to showBase, toggles the Google logo, and
 * then applies the text colour resource from ViewState.
 */
package nl.brisabex.android.features.syi.translations

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import nl.brisabex.android.features.syi.BaseTextInputWidget
import nl.brisabex.android.features.syi.util.toColorFromResources
import nl.brisabex.android.syi.R

class TranslatedTitleWidget : BaseAutoTranslateTextInputWidget<TranslatedTitleWidget.ViewState> {
    override val maxLength: Int = 60
    /**
     * This is a getter, so the hint string is resolved from the context on every read.
     */
    override val hint: String?
        get() = context.getString(R.string.syiMultilingualExtraTitle)

    override val isSingleLine: Boolean = true
    override val isCounterEnabled: Boolean = false

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int
    ) : super(
        context,
        attributeSet,
        defStyleAttr,
        defStyleRes
    )

    override fun show(viewState: ViewState, listener: BaseTextInputWidget.Listener?) {
        showBase(viewState.baseViewState, listener)
        showGoogleLogo(viewState.isGoogleLogoVisible)
        // The colour is set after showBase, so whatever colour the base state applies to valueView
        // is replaced by the ViewState colour.
        valueView.setTextColor(viewState.textColor.toColorFromResources(context))
    }

    /**
     * Produced by TranslatedTitleUiMapper. textColor is a colour resource id that is converted
     * only when shown.
     */
    data class ViewState(
        val baseViewState: BaseTextInputWidget.ViewState,
        val isGoogleLogoVisible: Boolean,
        @ColorRes val textColor: Int
    )
}
