/*
 * Shows review characteristics as selectable items and keeps their selection in a position-keyed
 * SparseBooleanArray. Holder clicks go through onItemClicked into updateCharacteristicsSelection,
 * which records the state and notifies the external listener; the item is then rebound. The
 * fragment reads the selected indices to save state and calls selectCharacteristics to restore
 * them, and positions are treated as indices into reviewCharacteristics.
 */
package ecg.horizon.android.feature.reviews.submit

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ecg.horizon.android.feature.reviews.model.ReviewCharacteristic
import ecg.horizon.android.reviews.databinding.ReviewCharacteristicBinding

class ReviewCharacteristicsAdapter(
    private val reviewCharacteristics: List<ReviewCharacteristic>,
    private val reviewCharacteristicClickListener: ReviewCharacteristicClickListener
) : RecyclerView.Adapter<ReviewCharacteristicViewHolder>(), ReviewCharacteristicViewHolder.ItemClickListener {
    
    /**
     * Positions with no entry read as false, so unselected items need no entry.
     */
    private val selectedCharacteristics: SparseBooleanArray = SparseBooleanArray()
    
    /**
     * Every state change, whether from a click or a restore, also reaches the external listener,
     * so the listener always sees the same selection as this array.
     */
    private fun updateCharacteristicsSelection(position: Int, isSelected: Boolean) {
        
        selectedCharacteristics.put(position, isSelected)
        
        reviewCharacteristicClickListener.onReviewCharacteristicClicked(reviewCharacteristics[position], isSelected)
    }
    
    override fun getItemCount(): Int = reviewCharacteristics.size
    
    /**
     * Walks the stored keys in ascending order and keeps only those mapped to true; positions set
     * to false stay in the array but are skipped. For example, the entries {0:false, 2:true,
     * 5:true} give [2, 5].
     */
    fun getSelectedCharacteristicIndices(): List<Int> {
        
        val indicesOfSelectedCharacteristics = mutableListOf<Int>()
        
        val selectedCharacteristicCount = selectedCharacteristics.size()
        for (i in 0 until selectedCharacteristicCount) {
            val key = selectedCharacteristics.keyAt(i)
            if (selectedCharacteristics[key]) {
                indicesOfSelectedCharacteristics.add(key)
            }
        }
        
        return indicesOfSelectedCharacteristics
    }
    
    override fun onItemClicked(position: Int, selected: Boolean) {
        updateCharacteristicsSelection(position, selected)
        // Rebinding makes onBindViewHolder reapply the selection from the array, which matches the
        // toggled view.
        notifyItemChanged(position)
    }
    
    /**
     * Every position reports false first, and then each given index reports true. So restoring [1,
     * 3] on four items sends four false calls, followed by true for 1 and for 3.
     */
    fun selectCharacteristics(selectedIndices: List<Int>) {
        
        // Deselect all
        val selectedCharacteristicCount = reviewCharacteristics.size
        for (i in 0 until selectedCharacteristicCount) {
            updateCharacteristicsSelection(i, false)
        }
        
        // And select the deserialized indices
        for (index in selectedIndices) {
            updateCharacteristicsSelection(index, true)
        }
    }
    
    override fun onBindViewHolder(holder: ReviewCharacteristicViewHolder, position: Int) {
        holder.characteristicTextView.text = reviewCharacteristics[position].text
        // Selection is read from the array rather than from the recycled view, so a reused holder
        // does not keep the previous item's state.
        holder.characteristicTextView.isSelected = selectedCharacteristics[position]
    }
    
    /**
     * The adapter itself is passed as each holder's click listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewCharacteristicViewHolder {
        return ReviewCharacteristicViewHolder(
            ReviewCharacteristicBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            this
        )
    }
    
    interface ReviewCharacteristicClickListener {
        fun onReviewCharacteristicClicked(reviewCharacteristic: ReviewCharacteristic, selected: Boolean)
    }
}
