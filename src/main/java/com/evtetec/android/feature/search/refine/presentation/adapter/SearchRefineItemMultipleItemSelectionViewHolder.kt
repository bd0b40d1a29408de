/*
 * Binds a checkbox refine row: an optional inline icon is shown or hidden first, then the shared
 * base bind sets text, counter and checked state. The base class wires clicks to the adapter
 * position.
 */
package com.evtetec.android.feature.search.refine.presentation.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtetec.android.core.designsystemtokens.R
import com.evtetec.android.core.ui.ext.visible
import com.evtetec.android.feature.search.data.SearchItemAttributeSelection
import com.evtetec.android.feature.search.databinding.SearchRefineItemMultipleSelectionLayoutBinding

class SearchRefineItemMultipleItemSelectionViewHolder(
    private val binding: SearchRefineItemMultipleSelectionLayoutBinding,
    onItemClickListener: (Int) -> Unit,
) : SearchRefineItemSelectionViewHolder(binding.root, onItemClickListener) {
    override fun <T : SearchItemAttributeSelection> onBind(
        item: T,
        isSelected: Boolean,
    ) {
        // Items without iconRes hide the icon.
        setAttributeValueIcon(item)
        super.bind(
            binding.hzCheckBox,
            item,
            isSelected,
        )
    }

    /**
     * Either branch sets visibility, so a recycled holder never keeps an icon from an earlier
     * item.
     */
    private fun setAttributeValueIcon(item: SearchItemAttributeSelection) = item.iconRes?.let {
        val icon = it
        with(binding.hzCheckBox.binding.inlineIcon) {
            visible()
            // Only the right padding changes, to the spacingS token, leaving a gap before the
            // label.
            val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.spacingS)
            setPadding(paddingLeft, paddingTop, horizontalPadding, paddingBottom)
            // New wrap-content params replace old ones and align the icon's bottom with the
            // label's bottom.
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                bottomToBottom = binding.hzCheckBox.binding.text.id
            }
            setImageResource(icon)
        }
    } ?: run {
        binding.hzCheckBox.binding.inlineIcon.visibility = View.GONE
    }
}
