package nl.brisabex.android.features.searchrefine.presentation.ui.widget

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout

import com.evtetec.android.core.utils.DecimalDigitsInputFilter
import com.evtetec.core.designsystem.view.input.HzEditText

import nl.brisabex.android.databinding.WidgetRefineRangeSelectionBottomSheetBodyBinding
import nl.brisabex.android.utils.toVisibility

@StabilityInferred(parameters = 0)
class SearchRefineSelectionRangeBodyWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    data class ViewState(
        val visible: Boolean = false,
        val prefix: String? = null,
        val suffix: String? = null,
        val from: Int?,
        val to: Int?
    )

    interface Listener {
        /**
         * Called when the range changes
         *
         * @param from Current text of the from input
         * @param to   Current text of the to input
         */
        fun onRangeChangeListener(from: CharSequence?, to: CharSequence?)
    }

    /**
     * Both stay null until show() is first called, so no listener is called before that.
     */
    private var viewState: ViewState? = null
    private var listener: Listener? = null

    private val binding = WidgetRefineRangeSelectionBottomSheetBodyBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        binding.hzHubRangeFrom.doAfterTextChanged {
            // Only edits that make the text differ from the last shown value reach the listener.
            // Text written by show() matches it and is skipped.
            if (binding.hzHubRangeFrom.text.toString() != viewState?.from?.toString()) {
                // Both fields' current text is passed, even when only one of them changed.
                listener?.onRangeChangeListener(
                    from = binding.hzHubRangeFrom.text,
                    to = binding.hzHubRangeTo.text
                )
            }
        }

        binding.hzHubRangeTo.doAfterTextChanged {
            if (binding.hzHubRangeTo.text.toString() != viewState?.to?.toString()) {
                listener?.onRangeChangeListener(
                    from = binding.hzHubRangeFrom.text,
                    to = binding.hzHubRangeTo.text
                )
            }
        }
    }

    /**
     * Sets the input view to the given value and sets the prefix/suffix.
     *
     * @param view        HzEditText to set the range in and update accordingly.
     * @param prefix      String that needs to be in front of the number
     * @param suffix      String that needs to be put at the end of the number
     * @param targetValue Used to populate the field
     */
    private fun setHzEditText(
        view: HzEditText,
        prefix: String?,
        suffix: String?,
        targetValue: Int?
    ) {
        view.setPrefix(prefix)
        view.setSuffix(suffix)
        view.updateTextIfDifferent(targetValue?.toString() ?: "")
        // Puts the cursor after the number. With no value the field is empty and the cursor sits
        // at 0.
        view.setSelection(targetValue?.toString()?.length ?: 0)
        view.setFilters(arrayOf<InputFilter>(DecimalDigitsInputFilter(2)))
    }

    fun show(viewState: ViewState, listener: Listener) {
        // This is stored before the fields are written below, so the text watchers compare against
        // the new values and don't report this update to the listener.
        this.viewState = viewState
        this.listener = listener

        binding.root.visibility = viewState.visible.toVisibility()
        setHzEditText(binding.hzHubRangeFrom, viewState.prefix, viewState.suffix, viewState.from)
        setHzEditText(binding.hzHubRangeTo, viewState.prefix, viewState.suffix, viewState.to)
    }
}
