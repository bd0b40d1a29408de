/*
 * Base RecyclerView adapter for refine selection lists that mix header rows with selectable item
 * rows. addItems replaces the rows, and getItemViewType tells headers from items by class.
 * onCreateViewHolder builds a checkbox or radio row from the constructor's selection type, and
 * onBindViewHolder asks the subclass's isSelected for each item's state. Row clicks travel from
 * the holder, as an adapter position, to the subclass's onItemClickListener.
 */
package nl.brisabex.android.features.search.filter.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.databinding.SearchRefineHeaderSelectionLayoutBinding
import nl.brisabex.android.databinding.SearchRefineItemMultipleSelectionLayoutBinding
import nl.brisabex.android.databinding.SearchRefineItemSingleSelectionLayoutBinding
import nl.brisabex.android.features.search.filter.basic.model.SearchAttributeSelection
import nl.brisabex.android.features.search.filter.basic.model.SearchHeaderAttributeSelection
import nl.brisabex.android.features.search.filter.basic.model.SearchItemAttributeSelection
import nl.brisabex.android.features.search.filter.ui.activity.SearchRefineSelectionActivity

/**
 * MULTIPLE gives checkbox rows; any other type gives radio rows.
 */
abstract class SearchRefineSelectionAdapter(private val selectionType: SearchRefineSelectionActivity.SelectionTypeEnum) :
    RecyclerView.Adapter<SearchRefineSelectionViewHolder>() {

    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_ITEM = 2
    }

    /**
     * Positions passed to the other methods index this list; addItems clears and refills it in
     * place.
     */
    open val items: MutableList<SearchAttributeSelection> = mutableListOf()

    fun addItems(items: List<SearchAttributeSelection>?) {
        this.items.clear()
        // A null list leaves the adapter empty, and the whole list is redrawn either way.
        if (items != null) {
            this.items.addAll(items)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Any row that is not a SearchHeaderAttributeSelection is treated as an item, so the casts
     * here and in the subclasses assume item rows are SearchItemAttributeSelection.
     */
    override fun getItemViewType(position: Int) = if (items[position] is SearchHeaderAttributeSelection) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM

    abstract fun isSelected(position: Int): Boolean

    abstract fun onItemClickListener(position: Int)

    override fun onBindViewHolder(holderItem: SearchRefineSelectionViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            (holderItem as SearchRefineHeaderSelectionViewHolder).onBind(items[position] as SearchHeaderAttributeSelection)
        } else {
            (holderItem as SearchRefineItemSelectionViewHolder).onBind(items[position] as SearchItemAttributeSelection, isSelected(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchRefineSelectionViewHolder {
        return if (viewType == VIEW_TYPE_HEADER) {
            val binding = SearchRefineHeaderSelectionLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            SearchRefineHeaderSelectionViewHolder(binding)
        } else {
            if (selectionType == SearchRefineSelectionActivity.SelectionTypeEnum.MULTIPLE) {
                val binding = SearchRefineItemMultipleSelectionLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The bound reference ::onItemClickListener dispatches to the subclass override,
                // so holders report positions without knowing the selection mode.
                SearchRefineItemMultipleItemSelectionViewHolder(binding, ::onItemClickListener)
            } else {
                val binding = SearchRefineItemSingleSelectionLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SearchRefineItemSingleItemSelectionViewHolder(binding, ::onItemClickListener)
            }
        }
    }

    /**
     * Subclasses drop their selection and redraw every row.
     */
    abstract fun clearSelected()
}
