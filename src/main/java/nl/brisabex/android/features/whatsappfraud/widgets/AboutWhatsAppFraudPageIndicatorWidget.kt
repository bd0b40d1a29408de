/*
 * Shows or hides the page indicator row and wires up its next button. The binding is inflated into
 * this layout at construction, so its views exist before any call to show. Each show call then
 * applies a view state and a click listener.
 */
package nl.brisabex.android.features.whatsappfraud.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import nl.brisabex.android.databinding.WhatsappFraudPageIndicatorWidgetBinding

internal class AboutWhatsAppFraudPageIndicatorWidget @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: WhatsappFraudPageIndicatorWidgetBinding =
        WhatsappFraudPageIndicatorWidgetBinding.inflate(
            LayoutInflater.from(context),
            this,
        )

    fun show(
        viewState: ViewState,
        onClickListener: OnClickListener,
    ) {
        // GONE also frees the space the row would take, unlike INVISIBLE.
        visibility = if (viewState.isVisible) View.VISIBLE else View.GONE
        // The listener is set even when the row is hidden, and it replaces any listener from an
        // earlier show call.
        binding.ctaWhatsAppFraudNext.setOnClickListener(onClickListener)
    }

    internal data class ViewState(
        val isVisible: Boolean,
    )
}
