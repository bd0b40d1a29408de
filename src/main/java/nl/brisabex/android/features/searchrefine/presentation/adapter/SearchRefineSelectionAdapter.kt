/*
 * Shared RecyclerView adapter for refine-selection lists that mix header rows and selectable item
 * rows in one list. Header versus item is decided per position by the element's runtime type. The
 * item layout is chosen once, by the selectionType the subclass passes in. Row clicks flow from
 * the item holder into the abstract onItemClickListener(position), where each subclass updates its
 * own selection state and then calls the click and selection-changed callbacks. Rows come from
 * addItems, which replaces the list and redraws it.
 */
package nl.brisabex.android.features.searchrefine.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.databinding.SearchRefineHeaderSelectionLayoutBinding
import nl.brisabex.android.databinding.SearchRefineItemMultipleSelectionLayoutBinding
import nl.brisabex.android.databinding.SearchRefineItemSingleSelectionLayoutBinding
import nl.brisabex.android.features.searchrefine.data.SearchAttributeSelection
import nl.brisabex.android.features.searchrefine.data.SearchHeaderAttributeSelection
import nl.brisabex.android.features.searchrefine.data.SearchItemAttributeSelection
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.SearchRefineSelectionActivity

abstract class SearchRefineSelectionAdapter(
    private val selectionType: SearchRefineSelectionActivity.SelectionTypeEnum
) : RecyclerView.Adapter<SearchRefineSelectionViewHolder>() {

    /**
     * Holds headers and items in display order; every position handed to the subclasses indexes
     * into this list.
     */
    protected val items = mutableListOf<SearchAttributeSelection>()

    /**
     * Optional callbacks set through setItemClickListener and setSelectedChangedListener; they
     * stay null until set, so subclasses call them with ?.invoke.
     */
    protected var onItemClickListener: ((item: SearchItemAttributeSelection) -> Unit)? = null
    protected var onSelectedDataChangedListener: ((items: List<SearchItemAttributeSelection>) -> Unit)? = null

    /**
     * Shares its name with the property above; because that property's type is nullable, a plain
     * call like onItemClickListener(position) resolves to this method.
     */
    protected abstract fun onItemClickListener(position: Int)

    abstract fun setSelected(items: List<SearchItemAttributeSelection>)

    abstract fun getSelected(): List<SearchItemAttributeSelection>

    abstract fun clearSelected()

    protected abstract fun isSelected(position: Int): Boolean

    override fun getItemViewType(position: Int): Int =
        if (items[position] is SearchHeaderAttributeSelection) VIEW_TYPE_HEADER
        else VIEW_TYPE_ITEM

    /**
     * Replaces rather than appends: passing null leaves the list empty, and every row is redrawn.
     */
    fun addItems(items: List<SearchAttributeSelection>?) {
        this.items.clear()
        items?.let { this.items.addAll(it) }

        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: (item: SearchItemAttributeSelection) -> Unit) {
        onItemClickListener = listener
    }

    fun setSelectedChangedListener(listener: (items: List<SearchItemAttributeSelection>) -> Unit) {
        onSelectedDataChangedListener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holderItem: SearchRefineSelectionViewHolder, position: Int) {
        // The casts rely on onCreateViewHolder having built the holder for the same view type that
        // getItemViewType reports here.
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            (holderItem as SearchRefineHeaderSelectionViewHolder).onBind(items[position] as SearchHeaderAttributeSelection)
        } else {
            (holderItem as SearchRefineItemSelectionViewHolder).onBind(items[position] as SearchItemAttributeSelection, isSelected(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchRefineSelectionViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val viewBinding = SearchRefineHeaderSelectionLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SearchRefineHeaderSelectionViewHolder(viewBinding)
            }
            else -> {
                // Any selection type other than MULTIPLE gets the single-selection layout.
                if (selectionType == SearchRefineSelectionActivity.SelectionTypeEnum.MULTIPLE) {
                    val viewBinding = SearchRefineItemMultipleSelectionLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    SearchRefineItemMultipleItemSelectionViewHolder(viewBinding) { position -> onItemClickListener(position) }
                } else {
                    val viewBinding = SearchRefineItemSingleSelectionLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    SearchRefineItemSingleItemSelectionViewHolder(viewBinding) { position -> onItemClickListener(position) }
                }
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_ITEM = 2
    }
}
