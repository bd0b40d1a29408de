package com.evtetec.android.feature.mympvertical.myads4

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.feature.mympvertical.myads4.SimplePagedRecyclerView.PagedItem.DataItem
import com.evtetec.android.feature.mympvertical.myads4.SimplePagedRecyclerView.PagedItem.LoadingItem

/**
 * Extend this RecyclerView. The loading logic and creating of the loading view is already implemented.
 *
 * When you want to use this View you override the abstract methods:
 * - [onCreateViewHolder] that will return the viewHolder for your item view, a [PagedViewHolder]
 * - [loadNextPage], [areItemsTheSame] and [areContentsTheSame]
 *
 * And override from [PagedViewHolder]:
 * - bind(position: Int) that will handle the logic of binding the data to your given view.
 */
abstract class SimplePagedRecyclerView<T: Any>: RecyclerView {

    /** T is the main data object that you will bind with your PagedViewHolder. */
    sealed class PagedItem<out T> {
        class DataItem<out T>(val item: T): PagedItem<T>()
        class LoadingItem<out T>: PagedItem<T>()
    }

    /** Creates the loadingViewHolder and returns a [PagedViewHolder] implementation. */
    private inner class LoadingViewHolder(parent: ViewGroup): PagedViewHolder(createLoadingView(parent)) {
        /**
         * The loading row carries no data to bind.
         */
        override fun bind(position: Int) { /* noop */ }
    }

    /**
     * Starts true so the first binds can request a page before any submitList call.
     */
    private var hasNextPage = true

    /**
     * Secondary constructor bodies run after property initializers, so diffUtil is already set
     * here.
     */
    constructor(context: Context): super(context) {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        adapter = SimplePagedListAdapter(diffUtil)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        adapter = SimplePagedListAdapter(diffUtil)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        adapter = SimplePagedListAdapter(diffUtil)
    }

    /**
     * Create a diff calculator to handle your difference in the data.
     * The logic for areItemsTheSame and areContentsTheSame are separated in functions:
     * - [areItemsTheSame] for the logic that handles checking two items if they are the same.
     * - [areContentsTheSame] for the logic that handles new data and old data if they have the same contents (or at least the contents that your interest).
     */
    private val diffUtil = object : DiffUtil.ItemCallback<PagedItem<T>>() {
        // A LoadingItem never matches anything, not even another LoadingItem, so DiffUtil removes
        // and reinserts the loading row on every submit.
        override fun areItemsTheSame(oldItem: PagedItem<T>, newItem: PagedItem<T>): Boolean =
            if (oldItem is DataItem && newItem is DataItem) {
                this@SimplePagedRecyclerView.areItemsTheSame(oldItem.item, newItem.item)
            } else {
                false
            }

        override fun areContentsTheSame(oldItem: PagedItem<T>, newItem: PagedItem<T>): Boolean =
            if (oldItem is DataItem && newItem is DataItem) {
                this@SimplePagedRecyclerView.areContentsTheSame(oldItem.item, newItem.item)
            } else {
                false
            }
    }

    /** Handles what view to use for a given data. */
    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagedViewHolder

    /** This method will be called when the view tries to load a new page. This method should update the flag of next page. */
    abstract fun loadNextPage()

    /** This is a helper method to give a shortcut to the identifier/property you use to define the unique entity. */
    abstract fun areItemsTheSame(oldData: T, newData: T): Boolean

    /** This is a helper method to give a shortcut to the contents you use to see if the data has changed. */
    abstract fun areContentsTheSame(oldData: T, newData: T): Boolean

    /** The distance to start loading the next page. */
    protected open fun getPrefetchDistance() = 5

    /**
     * Properly submitList to the Adapter.
     * Will also add the loading item if there is a next page.
     *
     * @param items: is the new list you want to submit to the adapter.
     * @param hasNextPage: to know if you will add the loading ViewHolder item.
     */
    protected fun submitList(items: List<T>, hasNextPage: Boolean) {
        // Stored before submitting so that binds of the new rows read the updated flag.
        this.hasNextPage = hasNextPage
        val list = items.map { item ->
            DataItem(item) as PagedItem<T>
        }.let { list ->
            if (hasNextPage) list + LoadingItem() else list
        }
        // Checked before submitting, because currentList only switches to the new list once the
        // diff is committed.
        val firstChanged = firstItemChanged(list)
        // The callback runs after the new list is committed, so the scroll targets the updated
        // rows.
        listAdapter.submitList(list) {
            if (firstChanged) smoothScrollToPosition(0)
        }
    }

    /**
     * True only when both lists start with a data item and those items differ. An empty list or a
     * leading LoadingItem never triggers the scroll.
     */
    private fun firstItemChanged(list: List<PagedItem<T>>): Boolean {
        val newFirstItem = list.firstOrNull() as? DataItem
        val oldFirstItem = listAdapter.currentList.firstOrNull() as? DataItem

        return oldFirstItem != null && newFirstItem != null && !diffUtil.areItemsTheSame(newFirstItem, oldFirstItem)
    }

    /** Gets all the current items. NOTE: This will filter out the LoadingItem! */
    protected fun getItems(): List<T> = listAdapter.currentList.mapNotNull { (it as? DataItem)?.item }

    /**
     * Assumes the adapter set in the constructors. Assigning a different adapter makes this cast
     * throw.
     */
    private val listAdapter get() = adapter as SimplePagedRecyclerView<T>.SimplePagedListAdapter
    private inner class SimplePagedListAdapter(diff: DiffUtil.ItemCallback<PagedItem<T>>): ListAdapter<PagedItem<T>, PagedViewHolder>(diff) {

        /** The viewType for the loading item */
        private val itemTypeLoading: Int = 99

        /** Handles what view to use for a given data. */
        fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): PagedViewHolder =
            this@SimplePagedRecyclerView.onCreateViewHolder(parent, viewType)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagedViewHolder =
            if (viewType == itemTypeLoading) LoadingViewHolder(parent) else onCreateItemViewHolder(parent, viewType)

        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            // Data rows report the default view type 0, so the subclass's onCreateViewHolder
            // receives 0. Value 99 is reserved for the loading row.
            return if (item is LoadingItem<T>) itemTypeLoading else super.getItemViewType(position)
        }

        override fun onBindViewHolder(holder: PagedViewHolder, position: Int) {
            holder.bind(position)

            // Get the next page if we are close to the end of the list
            if (hasNextPage && position > itemCount - getPrefetchDistance()) {
                loadNextPage()
            }
        }
    }

    /** Creates the loadingViewHolder item. */
    private fun createLoadingView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(com.evtetec.android.feature.mympvertical.R.layout.my_ads_4_loading_list_item, parent, false)

    /** Will be used as the base of the PagedViewHolders in this paged recycler view. */
    abstract class PagedViewHolder(itemView: View): ViewHolder(itemView) {
        abstract fun bind(position: Int)
    }
}
