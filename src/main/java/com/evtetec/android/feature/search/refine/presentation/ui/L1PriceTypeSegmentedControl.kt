/*
 * Wraps an inflated segmented button group as a custom layout that turns the checked button into a
 * PriceType. The listener added in bind caches that PriceType for the selected getter and passes
 * it to the caller's callback. update only shows or hides the whole control from a ViewState.
 */
package com.evtetec.android.feature.search.refine.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import unnamed.L1PriceTypeSegmentedControlBinding
import unnamed.SearchStringResources

class L1PriceTypeSegmentedControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = L1PriceTypeSegmentedControlBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Stays NOT_SELECTED until the first checked change after bind, because only that listener
     * writes it.
     */
    private var _selected: PriceType = PriceType.NOT_SELECTED
    val selected: PriceType
        get() = _selected

    fun bind(onSelectedChange: (PriceType) -> Unit) {
        binding.segmentedControl.addOnButtonCheckedListener { group, _, _ ->
            val newSelected = when (group.checkedButtonId) {
                // Any checked id other than the buy and lease ids maps to NOT_SELECTED.
                SearchStringResources.id.adTypeBuy -> PriceType.BUY
                SearchStringResources.id.adTypeLease -> PriceType.LEASE
                else -> PriceType.NOT_SELECTED
            }
            // Stored before the callback runs, so reading selected inside onSelectedChange already
            // returns the new value.
            _selected = newSelected
            onSelectedChange(newSelected)
        }
    }

    fun update(viewState: ViewState) {
        this.isVisible = viewState.isVisible
    }

    class ViewState(
        val isVisible: Boolean
    )
}
