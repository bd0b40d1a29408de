/*
 * A footer view with three buttons (understood, confirm, deny) whose text and visibility come from
 * a ViewState. The binding is inflated once at construction. After that, show can be called any
 * number of times to redraw all three buttons and replace their click listeners.
 */
package nl.brisabex.android.chat.payment.info.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import nl.brisabex.android.databinding.InfoModalFooterButtonsWidgetBinding

class InfoModalFooterButtonsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: InfoModalFooterButtonsWidgetBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Passing this with attachToParent true makes the inflated views children of this layout,
        // so no addView call is needed.
        binding = InfoModalFooterButtonsWidgetBinding.inflate(inflater, this, true)
    }

    fun show(
        viewState: ViewState,
        onUnderstoodClickListener: OnClickListener,
        onConfirmClickListener: OnClickListener,
        onDenyClickListener: OnClickListener,
    ) {
        // Hidden buttons use GONE rather than INVISIBLE, so they take up no space in the layout.
        binding.understoodButton.visibility =
            if (viewState.understoodButtonState.isVisible) View.VISIBLE else View.GONE
        binding.understoodButton.text = viewState.understoodButtonState.text

        binding.confirmButton.visibility =
            if (viewState.confirmButtonState.isVisible) View.VISIBLE else View.GONE
        binding.confirmButton.text = viewState.confirmButtonState.text

        binding.denyButton.visibility =
            if (viewState.denyButtonState.isVisible) View.VISIBLE else View.GONE
        binding.denyButton.text = viewState.denyButtonState.text

        // Listeners are set even on hidden buttons, and each call replaces the earlier listener.
        binding.understoodButton.setOnClickListener(onUnderstoodClickListener)
        binding.confirmButton.setOnClickListener(onConfirmClickListener)
        binding.denyButton.setOnClickListener(onDenyClickListener)
    }

    data class ViewState(
        val understoodButtonState: ButtonState,
        val confirmButtonState: ButtonState,
        val denyButtonState: ButtonState,
    ) {
        data class ButtonState(
            val text: String,
            val isVisible: Boolean,
        )
    }
}
