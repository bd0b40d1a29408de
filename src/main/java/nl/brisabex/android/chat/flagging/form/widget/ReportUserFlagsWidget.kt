/*
 * Inflates a section holding a title and a list of choice pills into this ConstraintLayout, fills
 * it from a ViewState, and passes each pill tap on to a lambda. Calling show sets the section's
 * visibility and title, registers this widget as the list's click listener and fades the list in
 * or out. Taps then come back through onClick, which hides the keyboard and calls onClickListener.
 * onClickListener must be set before the first tap reaches onClick.
 */
package nl.brisabex.android.chat.flagging.form.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.evtetec.android.core.utils.hideKeyboard
import com.evtetec.android.core.designsystem.view.HzChoicePillsWidget
import nl.brisabex.android.databinding.SectionFlagReasonsBinding

class ReportUserFlagsWidget : ConstraintLayout, HzChoicePillsWidget.ClickListener {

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

    private val binding: SectionFlagReasonsBinding

    data class ViewState(
        val title: String,
        val pillViewState: HzChoicePillsWidget.ViewState,
        val isVisible: Boolean
    )

    init {
        /**
         * Passing this as the parent attaches the inflated layout to the widget, so binding is
         * ready before show can be called.
         */
        binding = SectionFlagReasonsBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * lateinit, so a tap that arrives before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onClickListener: ((flagReasonId: String) -> Unit)

    override fun onClick(id: String) {
        // Hides the soft keyboard first, then forwards the tapped pill's id.
        hideKeyboard()
        onClickListener.invoke(id)
    }

    fun show(viewState: ViewState): ViewState {

        with(binding.root) {
            isVisible = viewState.isVisible
        }

        with(binding.title) {
            text = viewState.title
        }

        with(binding.reasonsList) {
            // Passing this widget as the listener routes pill taps back into onClick.
            show(viewState.pillViewState, this@ReportUserFlagsWidget)
        }

        // A visible state fades the list from alpha 0 to 1 over 500 ms, and a hidden state fades
        // it from 1 to 0. fillAfter keeps the final alpha once the animation ends.
        if (viewState.isVisible) {
            binding.reasonsList.startAnimation(AlphaAnimation(0f, 1f).apply {
                duration = 500
                fillAfter = true
            })
        } else {
            binding.reasonsList.startAnimation(AlphaAnimation(1f, 0f).apply {
                duration = 500
                fillAfter = true
            })
        }
        // Returns the same viewState it was given, unchanged.
        return viewState
    }
}
