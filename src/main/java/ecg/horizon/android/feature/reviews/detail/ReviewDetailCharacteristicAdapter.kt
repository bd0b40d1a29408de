/*
 * Shows a review's characteristics as chips, with positive ones first, and adds a more/less
 * control row when there are more than three. The current ChipsExpandState sets both the item
 * count and the position of the control: NONE shows every chip, EXPAND shows three chips followed
 * by the control, and COLLAPSE shows all chips with the control at the end. A click on the control
 * reaches the adapter through ExpandCollapseClickListener, which flips the state, rebinds all rows
 * and then passes parentPosition and the new state to the host listener.
 */
package ecg.horizon.android.feature.reviews.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ecg.horizon.android.feature.reviews.model.ReviewCharacteristic
import ecg.horizon.android.reviews.databinding.ReviewDetailCharacteristicBinding

import nl.brisabex.android.R
import nl.brisabex.android.databinding.ExpandCollapseBinding

class ReviewDetailCharacteristicAdapter(
    reviewCharacteristicList: List<ReviewCharacteristic>,
    private val parentPosition: Int,
    private val reviewCharacteristicsExpandListener: ReviewCharacteristicsExpandListener,
    shouldStartWithExpandState: Boolean
) : RecyclerView.Adapter<ReviewDetailCharacteristicAdapter.CharacteristicsViewHolder>(), ExpandCollapseClickListener {

    // Sorted list of review characteristics, with positive on top.
    private val reviewCharacteristics = reviewCharacteristicList.filter { reviewCharacteristic ->
        reviewCharacteristic.isPositive
    }.toMutableList().apply {
        // filter keeps the source order, so each group keeps its original order: [A-, B+, C-, D+]
        // becomes [B+, D+, A-, C-].
        addAll(reviewCharacteristicList.filterNot { reviewCharacteristic ->
            reviewCharacteristic.isPositive
        })
    }

    /**
     * This is declared after reviewCharacteristics so that the size check reads the built list.
     * With more than three chips, a true shouldStartWithExpandState starts with every chip shown
     * (COLLAPSE) and false starts with three (EXPAND). Three or fewer chips always give NONE.
     */
    private var chipsExpandState: ChipsExpandState = if (shouldShowExpandCollapseIndicator()) {
        if (shouldStartWithExpandState) ChipsExpandState.COLLAPSE else ChipsExpandState.EXPAND
    } else {
        ChipsExpandState.NONE
    }

    // Derives the expand state from the current item count.
    @Suppress("MagicNumber")
    private fun getChipsExpandState(): ChipsExpandState = when {
        // Reads the state back from getItemCount: four items occur only in EXPAND, more than four
        // only in COLLAPSE (at least four chips plus the control), and three or fewer only in
        // NONE.
        itemCount <= 3 -> ChipsExpandState.NONE
        itemCount == 4 -> ChipsExpandState.EXPAND
        else -> ChipsExpandState.COLLAPSE
    }

    private fun isExpandCollapsePosition(position: Int): Boolean {
        return when (chipsExpandState) {
            ChipsExpandState.NONE -> false
            // In EXPAND the control sits right after the first three chips; in COLLAPSE it sits at
            // index size, one past the last chip.
            ChipsExpandState.EXPAND -> position == 3
            ChipsExpandState.COLLAPSE -> position == (reviewCharacteristics.size)
        }
    }

    private fun setChipViewHolder(viewHolder: ChipViewHolder, position: Int) {
        viewHolder.chipTextView.run {
            text = reviewCharacteristics[position].text
            // Chips for negative characteristics are bound disabled, and positive ones are bound
            // enabled.
            isEnabled = reviewCharacteristics[position].isPositive
        }
    }

    private fun setExpandCollapseViewHolder(viewHolder: ExpandCollapseViewHolder) {
        // EXPAND offers "more" with a down arrow and COLLAPSE offers "less" with an up arrow; in
        // NONE no position is a control row, so this is not reached.
        when (getChipsExpandState()) {
            ChipsExpandState.EXPAND -> {
                viewHolder.expandCollapseTextView.text = viewHolder.itemView.context.getString(R.string.more)
                viewHolder.expandCollapseImageView.setImageResource(R.drawable.arrow_down)
            }

            ChipsExpandState.COLLAPSE -> {
                viewHolder.expandCollapseTextView.text = viewHolder.itemView.context.getString(R.string.less)
                viewHolder.expandCollapseImageView.setImageResource(R.drawable.arrow_up_small)
            }

            else -> {
                // no-op, we do nothing here
            }
        }
    }

    private fun shouldShowExpandCollapseIndicator(): Boolean {
        return reviewCharacteristics.size > 3
    }

    override fun getItemCount(): Int {
        return when (chipsExpandState) {
            ChipsExpandState.NONE -> reviewCharacteristics.size
            // Three chips plus the control, so seven characteristics give 4 here and 8 in
            // COLLAPSE.
            ChipsExpandState.EXPAND -> 4
            ChipsExpandState.COLLAPSE -> reviewCharacteristics.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isExpandCollapsePosition(position)) {
            ViewType.VIEW_TYPE_EXPAND_COLLAPSE.type
        } else {
            ViewType.VIEW_TYPE_CHARACTERISTIC.type
        }
    }

    override fun onExpandCollapseChipClicked() {
        when (chipsExpandState) {
            ChipsExpandState.EXPAND -> chipsExpandState = ChipsExpandState.COLLAPSE
            ChipsExpandState.COLLAPSE -> chipsExpandState = ChipsExpandState.EXPAND
            else -> {
                // no-op, we do nothing here
            }
        }
        // The list is rebound before the host is told, switching the row count between four and
        // size+1; NONE keeps its state but still triggers the refresh and the callback.
        notifyDataSetChanged()
        reviewCharacteristicsExpandListener.onExpandCollapseChipClicked(parentPosition, chipsExpandState)
    }

    override fun onBindViewHolder(holder: CharacteristicsViewHolder, position: Int) {
        if (holder is ChipViewHolder) {
            setChipViewHolder(holder, position)
        } else if (holder is ExpandCollapseViewHolder) {
            setExpandCollapseViewHolder(holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CharacteristicsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ViewType.VIEW_TYPE_CHARACTERISTIC.type -> {
                val binding = ReviewDetailCharacteristicBinding.inflate(inflater, parent, false)
                ChipViewHolder(binding)
            }

            ViewType.VIEW_TYPE_EXPAND_COLLAPSE.type -> {
                val binding = ExpandCollapseBinding.inflate(inflater, parent, false)
                ExpandCollapseViewHolder(binding, this)
            }

            else -> {
                // Any unknown view type falls back to a chip row.
                val binding = ReviewDetailCharacteristicBinding.inflate(inflater, parent, false)
                ChipViewHolder(binding)
            }
        }
    }

    private class ChipViewHolder(view: ReviewDetailCharacteristicBinding) : CharacteristicsViewHolder(view.root) {
        val chipTextView: TextView = view.characteristicTextView
    }

    private class ExpandCollapseViewHolder(
        view: ExpandCollapseBinding,
        expandCollapseClickListener: ExpandCollapseClickListener
    ) : CharacteristicsViewHolder(view.root) {
        val expandCollapseTextView: TextView = view.expandCollapseTextView
        val expandCollapseImageView: ImageView = view.expandCollapseImageView

        init {
            // The whole control row takes the click, not only its arrow.
            view.root.setOnClickListener {
                expandCollapseClickListener.onExpandCollapseChipClicked()
            }
        }
    }

    open class CharacteristicsViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private enum class ViewType(val type: Int) {
        VIEW_TYPE_CHARACTERISTIC(1),
        VIEW_TYPE_EXPAND_COLLAPSE(2)
    }

    enum class ChipsExpandState {
        NONE, EXPAND, COLLAPSE
    }

    companion object {
        private const val CHIPS_PREVIEW_COUNT = 3
    }
}
