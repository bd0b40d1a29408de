/*
 * Shows the apply button strip at the bottom of the refine sheet and reports taps on it to the
 * listener given in show. show also sets the strip's visibility from the view state.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import nl.brisabex.android.databinding.WidgetRefineSelectionBottomSheetFooterBinding
import nl.brisabex.android.utils.toVisibility

class SearchRefineSelectionFooterWidget
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private var listener: Listener? = null
    private var binding = WidgetRefineSelectionBottomSheetFooterBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        // Wired once in init but reads listener at tap time, so taps before the first show call do
        // nothing.
        binding.btnApply.setOnClickListener {
            listener?.onSubmitClickListener()
        }
    }

    fun show(viewState: ViewState, listener: Listener) {
        this.listener = listener
        binding.root.visibility = viewState.visible.toVisibility()
    }

    data class ViewState(
        val visible: Boolean
    )

    interface Listener {
        fun onSubmitClickListener()
    }
}
