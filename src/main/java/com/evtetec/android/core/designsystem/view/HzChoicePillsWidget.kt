/*
 * Renders a ChipGroup of checkable chips from a ViewState and checks those whose id equals
 * selectedId. show rebuilds the chips only when the pill list's hash changes. On every call it
 * resets each chip's checked state and click listener from the id stored in the chip's tag, and
 * clicks report that id to the listener.
 */
package com.evtetec.android.core.designsystem.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import unnamed.MaterialAttributes
import com.evtetec.core.designsystem.utils.toVisibility

/** This ChoicePill contains the possibility to select a single item */
class HzChoicePillsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ChipGroup(context, attrs, defStyleAttr) {

    /**
     * This is the hash of the last rendered list and is 0 before any show. Even an empty list
     * hashes to 1, so the first call always builds.
     */
    private var currentPillsHashCode = 0

    data class ViewState(
        val visible: Boolean,
        val pills: List<Pill>,
        val selectedId: String?,
    ) {

        data class Pill(
            val id: String,
            val text: String,
        )

        companion object {
            /**
             * A preset that hides the group, with no pills and no selection.
             */
            val GONE = ViewState(
                visible = false,
                pills = emptyList(),
                selectedId = null,
            )
        }
    }

    fun interface ClickListener {
        fun onClick(id: String)
    }

    private fun ViewState.Pill.toView(): View {
        return Chip(context, null, MaterialAttributes.Attrs.chipStyle).apply {
            text = this@toView.text
            // The tag holds the pill id, which is how show maps each chip back to its pill.
            tag = this@toView.id

            isCloseIconVisible = false
            isClickable = true
            isCheckable = true
            isCheckedIconVisible = false
        }
    }

    private fun refreshPillsIfChanged(viewState: ViewState) {
        val hashCode = viewState.pills.hashCode()
        // Data class hashing covers every pill's id and text in order, so reordering or renaming
        // any pill triggers a rebuild.
        if (currentPillsHashCode == hashCode) return

        removeAllViews()
        viewState.pills.forEach { addView(it.toView()) }
        currentPillsHashCode = hashCode
    }

    fun show(viewState: ViewState, listener: ClickListener?) {
        visibility = viewState.visible.toVisibility()

        refreshPillsIfChanged(viewState)

        for (i in 0 until childCount) {
            (getChildAt(i) as? Chip)?.also { chip ->

                val id = chip.tag as? String ?: return@also

                // A null selectedId leaves every chip unchecked.
                chip.isChecked = viewState.selectedId == id
                // The listener is reattached on each call, so the most recent one replaces any
                // earlier listener.
                chip.setOnClickListener { listener?.onClick(id) }
            }
        }
    }
}
