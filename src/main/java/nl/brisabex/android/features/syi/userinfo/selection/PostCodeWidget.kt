/*
 * Single-line postcode text input built on the shared text-input widget. Show unwraps the view
 * state and hands its base state and listener to showBase, while the overrides fix the counter,
 * line mode, length and hint.
 */
package nl.brisabex.android.features.syi.userinfo.selection

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import nl.brisabex.android.features.syi.BaseTextInputWidget
import nl.brisabex.android.syi.R

class PostCodeWidget : BaseTextInputWidget<PostCodeWidget.ViewState> {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Only baseState is read, so anything else the postcode field should display has to travel
     * inside the base state.
     */
    override fun show(viewState: ViewState, listener: Listener?) {
        showBase(viewState.baseState, listener)
    }

    override fun isCounterEnabled() = false

    override fun isSingleLine() = true

    /**
     * Returns 0 while the counter is off; what a zero limit means is decided by the base widget.
     */
    override fun getMaxLength() = 0

    override fun getHint(): String? = context.getString(R.string.newSyiUserInfoPostcodeHint)

    /**
     * Holds nothing but the base state; it gives this widget its own view-state type for show.
     */
    data class ViewState(
        val baseState: BaseTextInputWidget.ViewState
    )

}
