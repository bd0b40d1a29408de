/*
 * Feeds a RecyclerView from a list of L1PageContentItem, showing each item in the platform's
 * two-line list item layout. setItems replaces the whole content. The adapter copies the elements
 * into its own list, so later changes to the list passed in do not show until setItems is called
 * again.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.datamodel.feeds.L1PageContentItem

/**
 * The L1 page's vertical list (the EV answers): each item's title over its text, the HTML text where the item
 * has one.
 */
class L1VerticalAdapter : RecyclerView.Adapter<L1VerticalAdapter.ItemViewHolder>() {

    private val items = ArrayList<L1PageContentItem>()

    fun setItems(values: List<L1PageContentItem>) {
        items.clear()
        items.addAll(values)
        // No finer change information is given, so every visible row is rebound. An empty list
        // leaves the view empty.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = ItemViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false),
    )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(android.R.id.text1)
        private val text: TextView = view.findViewById(android.R.id.text2)

        fun bind(item: L1PageContentItem) {
            title.text = item.displayTitle
            // An HTML subtitle takes priority over the plain one. When displaySubtitleHtml is
            // null, displaySubtitle is shown instead; if that is also null, the second line is
            // empty.
            text.text = item.displaySubtitleHtml?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT) }
                ?: item.displaySubtitle
        }
    }
}
