/*
 * Shows a review's characteristics as chips, positive before negative, and when there are more
 * than CHIPS_PREVIEW_COUNT of them adds a trailing indicator row that toggles between a short
 * preview and the full list. The chipsExpandState field drives the row count, the view types and
 * the indicator binding. Tapping the indicator flips that state, rebinds the list and reports the
 * new state with parentPosition to the outer listener. EXPAND means the preview with a "more" row,
 * and COLLAPSE means the full list with a "less" row, so the state names what the next tap does.
 */
package com.evtetec.android.feature.reviews.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.android.feature.reviews.model.ReviewCharacteristic

import unnamed.AppResourceIds
import unnamed.CharacteristicBinding
import unnamed.ColorIds
import unnamed.ExpandCollapseBinding

class ReviewDetailCharacteristicAdapter(
    reviewCharacteristicList: List<ReviewCharacteristic>,
    private val parentPosition: Int,
    private val reviewCharacteristicsExpandListener: ReviewCharacteristicsExpandListener,
    isExpanded: Boolean
) : RecyclerView.Adapter<ReviewDetailCharacteristicAdapter.BaseViewHolder>(), ExpandCollapseClickListener {

    // Positive characteristics first, followed by the negative ones
    private val reviewCharacteristics: List<ReviewCharacteristic> =
        reviewCharacteristicList
            .filter { it.isPositive }
            .toMutableList()
            .apply {
                // Appends the negative entries after the positive ones; filter keeps input order
                // within each group, so [+a, -b, +c] becomes [+a, +c, -b].
                addAll(reviewCharacteristicList.filterNot { it.isPositive })
            }
            .toList()

    private var chipsExpandState = if (shouldShowExpandCollapseIndicator()) {
        // isExpanded true starts with the full list shown (COLLAPSE); lists of CHIPS_PREVIEW_COUNT
        // or fewer get NONE and ignore isExpanded.
        if (isExpanded) ChipsExpandState.COLLAPSE else ChipsExpandState.EXPAND
    } else {
        ChipsExpandState.NONE
    }

    enum class ChipsExpandState {
        NONE, EXPAND, COLLAPSE
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int
    ) {
        when (holder) {
            is ChipViewHolder -> {
                setChipViewHolder(holder, position)
            }
            is ExpandCollapseViewHolder -> {
                setExpandCollapseViewHolder(holder)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            ViewType.VIEW_TYPE_CHARACTERISTIC.type -> {
                val characteristicBinding = CharacteristicBinding.inflate(layoutInflater, parent, false)
                ChipViewHolder(characteristicBinding)
            }
            ViewType.VIEW_TYPE_EXPAND_COLLAPSE.type -> {
                val expandCollapseBinding = ExpandCollapseBinding.inflate(layoutInflater, parent, false)
                ExpandCollapseViewHolder(expandCollapseBinding, this)
            }
            else -> {
                // Unknown view types fall back to a plain chip row.
                val characteristicBinding = CharacteristicBinding.inflate(layoutInflater, parent, false)
                ChipViewHolder(characteristicBinding)
            }
        }
    }

    /**
     * With 5 characteristics, EXPAND gives 3 chips plus the indicator = 4 rows and COLLAPSE gives
     * 5 + 1 = 6 rows; NONE, only possible with 3 or fewer, shows just the chips.
     */
    override fun getItemCount(): Int = when (chipsExpandState) {
        ChipsExpandState.NONE -> reviewCharacteristics.size
        ChipsExpandState.EXPAND -> CHIPS_PREVIEW_COUNT + 1
        ChipsExpandState.COLLAPSE -> reviewCharacteristics.size + 1
    }

    override fun getItemViewType(position: Int): Int =
        if (isExpandCollapsePosition(position)) {
            ViewType.VIEW_TYPE_EXPAND_COLLAPSE.type
        } else {
            ViewType.VIEW_TYPE_CHARACTERISTIC.type
        }

    private fun shouldShowExpandCollapseIndicator() = reviewCharacteristics.size > CHIPS_PREVIEW_COUNT

    private fun isExpandCollapsePosition(position: Int) = when (chipsExpandState) {
        ChipsExpandState.NONE -> false
        // The indicator is always the last row: position 3 in the preview, position
        // reviewCharacteristics.size (5 in the example above) in the full list.
        ChipsExpandState.EXPAND -> position == CHIPS_PREVIEW_COUNT
        ChipsExpandState.COLLAPSE -> position == reviewCharacteristics.size
    }

    // Derives the indicator state from the number of displayed items
    private fun getChipsExpandState(): ChipsExpandState = when {
        // Reads the state back from itemCount, which works because the indicator only exists with
        // at least 4 chips, so the full list has at least 5 rows and never matches the preview's
        // 4.
        itemCount <= CHIPS_PREVIEW_COUNT -> {
            ChipsExpandState.NONE
        }
        itemCount == CHIPS_PREVIEW_COUNT + 1 -> {
            ChipsExpandState.EXPAND
        }
        else -> {
            ChipsExpandState.COLLAPSE
        }
    }

    private fun setChipViewHolder(holder: ChipViewHolder, position: Int) {
        holder.chipTextView.text = reviewCharacteristics[position].text
        // Negative characteristics are bound with the view disabled, positive ones enabled.
        holder.chipTextView.isEnabled = reviewCharacteristics[position].isPositive
    }

    private fun setExpandCollapseViewHolder(holder: ExpandCollapseViewHolder) {
        val expandCollapseState = getChipsExpandState()
        val context = holder.itemView.context
        when (expandCollapseState) {
            ChipsExpandState.EXPAND -> {
                holder.expandCollapseTextView.text = context.getString(AppResourceIds.StringIds.more)
                holder.expandCollapseImageView.setImageResource(ColorIds.drawable.arrow_down)
            }
            ChipsExpandState.COLLAPSE -> {
                holder.expandCollapseTextView.text = context.getString(AppResourceIds.StringIds.less)
                holder.expandCollapseImageView.setImageResource(ColorIds.drawable.arrow_up_small)
            }
            else -> {
                // nop
            }
        }
    }

    /**
     * Reached from the indicator row's click listener; NONE stays unchanged since no indicator row
     * exists then.
     */
    override fun onExpandCollapseChipClicked() {
        when (chipsExpandState) {
            ChipsExpandState.EXPAND -> {
                chipsExpandState = ChipsExpandState.COLLAPSE
            }
            ChipsExpandState.COLLAPSE -> {
                chipsExpandState = ChipsExpandState.EXPAND
            }
            else -> {
                // nop
            }
        }
        // Both the row count and the indicator position change, so the whole list is rebound
        // rather than one item.
        notifyDataSetChanged()
        // Tells the parent which outer item (parentPosition) toggled and its new state, after the
        // local rebind.
        reviewCharacteristicsExpandListener.onExpandCollapseChipClicked(parentPosition, chipsExpandState)
    }

    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private class ExpandCollapseViewHolder(
        binding: ExpandCollapseBinding,
        expandCollapseClickListener: ExpandCollapseClickListener
    ) : BaseViewHolder(binding.root) {
        init {
            // onCreateViewHolder passes the adapter itself as the listener, so a tap anywhere on
            // the row toggles the adapter's state.
            binding.root.setOnClickListener {
                expandCollapseClickListener.onExpandCollapseChipClicked()
            }
        }

        val expandCollapseTextView: TextView = binding.expandCollapseTextView
        val expandCollapseImageView: ImageView = binding.expandCollapseImageView
    }

    private class ChipViewHolder(binding: CharacteristicBinding) : BaseViewHolder(binding.root) {
        val chipTextView: TextView = binding.characteristicTextView
    }

    private enum class ViewType(val type: Int) {
        VIEW_TYPE_CHARACTERISTIC(1),
        VIEW_TYPE_EXPAND_COLLAPSE(2)
    }

    companion object {
        /**
         * Chips shown before the "more" row, and the count a list must exceed for the indicator to
         * appear.
         */
        private const val CHIPS_PREVIEW_COUNT = 3
    }
}
