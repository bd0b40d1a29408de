/*
 * Shows an error view with a reload button. The layout is inflated into this ConstraintLayout and
 * bound once, at construction. Each show() call sets the widget's own visibility from the view
 * state and replaces the reload button's click listener with the given callback.
 */
package nl.brisabex.android.features.sellerPayments.overview.view.months

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import nl.brisabex.android.features.sellerpayments.R
import nl.brisabex.android.features.sellerpayments.databinding.WidgetErrorReloadBinding

/**
 * A simple widget to display an error when the data couldn't be loaded, with the possibility to
 * reload the data.
 */
class ErrorReloadWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    data class ViewState(
        val show: Boolean
    )

    private val binding: WidgetErrorReloadBinding = WidgetErrorReloadBinding.bind(inflate(context, R.layout.widget_error_reload, this))

    fun show(viewState: ViewState, reloadClickListener: () -> Unit) = with(binding) {
        /**
         * Inside with(binding) this resolves to the widget's own visibility; GONE rather than
         * INVISIBLE means the hidden widget takes no layout space.
         */
        visibility = if (viewState.show) VISIBLE else GONE

        binding.reloadButton.setOnClickListener {
            reloadClickListener()
        }
    }
}
