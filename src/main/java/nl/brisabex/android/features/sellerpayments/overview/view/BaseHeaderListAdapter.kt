/*
 * Maps a flat list of mixed header and item objects onto two RecyclerView view types. Subclasses
 * classify each element through isHeaderViewType and isItemViewType and supply the matching
 * holders. getItemViewType turns that classification into a type number, onCreateViewHolder turns
 * the number back into a holder, and onBindViewHolder hands the element and the click listener to
 * that holder.
 */
package nl.brisabex.android.features.sellerPayments.overview.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView/ListView adapter to show a list of Headers (such as ListHeaders/SectionHeaders) and Items.
 *
 * I: Type of the Items
 * IV: Type of the ViewHolder for the Items
 * HI: Type of the Headers
 * HV: Type of the ViewHolder for the Headers
 */
abstract class BaseHeaderListAdapter<HI : BaseHeaderListAdapter.BaseItem, HV : BaseHeaderListAdapter.BaseViewHolder<HI>, I : BaseHeaderListAdapter.BaseItem, IV : BaseHeaderListAdapter.BaseViewHolder<I>>(
    private var data: List<BaseItem>,
    private val itemClickedListener: ((I) -> Unit)?
) : RecyclerView.Adapter<BaseHeaderListAdapter.BaseViewHolder<BaseHeaderListAdapter.BaseItem>>() {

    interface BaseItem

    /**
     * Each holder gets the element at its position together with the adapter's item listener, cast
     * to accept any BaseItem, so header holders receive it too.
     */
    abstract class BaseViewHolder<T : BaseItem>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T, itemClickListener: ((T) -> Unit)?)
    }

    abstract fun isHeaderViewType(type: BaseItem): Boolean
    abstract fun isItemViewType(type: BaseItem): Boolean
    abstract fun createHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup): HV
    abstract fun createItemViewHolder(inflater: LayoutInflater, parent: ViewGroup): IV

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // The header check runs first, so an element that both checks accept counts as a
            // header (type 1), and one that neither accepts gets type 0.
            isHeaderViewType(data[position]) -> HEADER_VIEW_TYPE
            isItemViewType(data[position]) -> ITEM_VIEW_TYPE
            else -> UNKNOWN_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<BaseItem>, position: Int) {
        holder.bind(data[position], itemClickedListener as ((BaseItem) -> Unit)?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseItem> {
        val inflater = LayoutInflater.from(parent.context)
        // Type 0 has no branch here and throws, so every element in data must pass one of the two
        // checks.
        val holder = when (viewType) {
            HEADER_VIEW_TYPE -> createHeaderViewHolder(inflater, parent)
            ITEM_VIEW_TYPE -> createItemViewHolder(inflater, parent)
            else -> throw Throwable("not found")
        }
        return holder as BaseViewHolder<BaseItem>
    }

    companion object {
        const val UNKNOWN_VIEW_TYPE: Int = 0
        const val HEADER_VIEW_TYPE: Int = 1
        const val ITEM_VIEW_TYPE: Int = 2
    }
}
