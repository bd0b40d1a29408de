/*
 * Shows the refine sheet's title and clear button, and relays close and clear taps to the listener
 * passed to show. The click handlers are set once in init and read the listener when tapped, so
 * they stay inert until show has run.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import nl.brisabex.android.databinding.WidgetRefineSelectionBottomSheetHeaderBinding
import nl.brisabex.android.utils.toVisibility

class SearchRefineSelectionHeaderWidget
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private var listener: Listener? = null
    private var binding = WidgetRefineSelectionBottomSheetHeaderBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        binding.btnClose.setOnClickListener {
            listener?.onCloseClickListener()
        }
        binding.btnClear.setOnClickListener {
            listener?.onClearClicked()
        }
    }

    fun show(viewState: ViewState, listener: Listener) {
        this.listener = listener
        // Only the clear button is toggled here; the close button keeps its layout visibility, and
        // a null title leaves the text view empty.
        binding.btnClear.visibility = viewState.isBtnClearVisible.toVisibility()
        binding.txtTitle.text = viewState.title
    }

    data class ViewState(
        val title: String?,
        val isBtnClearVisible: Boolean
    )

    interface Listener {
        fun onCloseClickListener()

        fun onClearClicked()
    }
}
