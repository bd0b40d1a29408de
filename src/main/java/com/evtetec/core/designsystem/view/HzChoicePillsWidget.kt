/*
 * Renders a list of checkable pills in a ChipGroup from a ViewState. show sets the visibility and
 * rebuilds the chips only when the hash of the pill list changes. Then, on every call, it
 * re-applies the checked state from selectedId and rebinds each chip's click listener. Each chip's
 * tag holds its pill id, which links the view back to the state.
 */
package com.evtetec.core.designsystem.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.evtetec.android.core.designsystem.R
import com.evtetec.core.designsystem.utils.toVisibility

@StabilityInferred(parameters = 0)
class HzChoicePillsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ChipGroup(context, attrs, defStyleAttr) {

    fun interface Listener {
        fun onClick(id: String)
    }

    @StabilityInferred(parameters = 0)
    data class ViewState(
        val visible: Boolean,
        val pills: List<Pill>,
        val selectedId: String?,
    ) {

        @StabilityInferred(parameters = 0)
        data class Pill(
            val id: String,
            val text: String,
        )

        companion object {
            /**
             * This state hides the widget and clears its pills.
             */
            val GONE = ViewState(
                visible = false,
                pills = emptyList(),
                selectedId = null,
            )
        }
    }

    /**
     * Holds the hash of the pill list that was last rendered and starts at 0; a list with the same
     * hash reuses the existing chips.
     */
    private var currentPillsHashCode: Int = 0

    private fun refreshPillsIfChanged(pills: List<ViewState.Pill>) {
        val hashCode = pills.hashCode()
        if (currentPillsHashCode != hashCode) {
            removeAllViews()
            pills.forEach { pill ->
                addView(pill.toView())
            }
            currentPillsHashCode = hashCode
        }
    }

    private fun ViewState.Pill.toView(): View {
        val pill = Chip(context, null, R.attr.chipStyle)
        pill.text = text
        // The id is read back from the tag in show to set the checked state and the click id.
        pill.tag = id
        pill.isCloseIconVisible = false
        pill.isClickable = true
        // Chips are checkable, but the check icon is hidden, so selection shows only through the
        // checked styling.
        pill.isCheckable = true
        pill.isCheckedIconVisible = false
        return pill
    }

    fun show(viewState: ViewState, listener: Listener?) {
        visibility = viewState.visible.toVisibility()

        refreshPillsIfChanged(viewState.pills)

        // This runs on every call, so selection and listeners update even when the chips are
        // reused. A chip's own toggle is overwritten from selectedId on the next show.
        for (childIx in 0 until childCount) {
            (getChildAt(childIx) as? Chip)?.let { pill ->
                (pill.tag as? String)?.let { pillId ->
                    pill.isChecked = viewState.selectedId == pillId
                    pill.setOnClickListener {
                        listener?.onClick(pillId)
                    }
                }
            }
        }
    }
}
