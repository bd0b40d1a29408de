/*
 * Shows an entry point with two alternative buttons, first-time and edit, that both run the same
 * click callback. show must be called to install the callback and to pick which button is visible.
 * Clicks before the first show do nothing, because onClick starts null.
 */
package nl.brisabex.android.features.sellerPayments.overview.view.months

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import nl.brisabex.android.features.sellerpayments.R
import nl.brisabex.android.features.sellerpayments.databinding.WidgetOdiFormEntryBinding

class OdiFormEntryWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        WidgetOdiFormEntryBinding.bind(View.inflate(context, R.layout.widget_odi_form_entry, this))

    /**
     * Replaced on each show call, so only the most recent listener fires.
     */
    private var onClick: (() -> Unit)? = null

    init {
        binding.edit.setOnClickListener { onClick?.invoke() }
        binding.firstTime.setOnClickListener { onClick?.invoke() }
    }

    fun show(viewState: ViewState, clickListener: () -> Unit) {
        onClick = clickListener
        visibility = if (viewState.visible) View.VISIBLE else View.GONE
        binding.apply {
            // The strict comparisons mean a null optInStyle hides both buttons, while the widget
            // itself can still be visible.
            firstTime.isVisible = viewState.optInStyle == true
            edit.isVisible = viewState.optInStyle == false
        }
    }

    data class ViewState(
        val visible: Boolean,
        val optInStyle: Boolean? = false, // null means neither
    )
}
