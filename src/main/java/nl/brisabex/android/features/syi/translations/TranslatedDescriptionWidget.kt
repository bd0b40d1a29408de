/*
 * Renders an auto-translated description as a multi-line text input with no character counter.
 * show passes the base view state and listener to showBase, sets the Google logo visibility, and
 * then colours the input text from the colour resource carried in ViewState.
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

class TranslatedDescriptionWidget : BaseAutoTranslateTextInputWidget<TranslatedDescriptionWidget.ViewState> {

    override val maxLength: Int = 0

    /**
     * This is a getter, so the string is looked up from the current context each time hint is
     * read, not once at construction.
     */
    override val hint: String?
        get() = context.getString(R.string.syiMultilingualExtraDescription)

    override val isSingleLine: Boolean = false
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

        // textColor holds a resource id, not a colour value, so it goes through
        // toColorFromResources before it reaches setTextColor.
        valueView.setTextColor(viewState.textColor.toColorFromResources(context))
    }

    data class ViewState(
        val baseViewState: BaseTextInputWidget.ViewState,
        val isGoogleLogoVisible: Boolean,
        @ColorRes val textColor: Int
    )
}
