/*
 * Binds a search footer item to a clickable text row. A click opens the item's URL in a browser
 * when one is set; otherwise it passes the title and text to the optional callback.
 */
package unnamed

import com.evtetec.android.feature.search.data.SearchFooterAttributeSelection

class SearchFooterViewHolder(
    private val binding: RefineSelectionFooterBinding,
    private val onFooterClick: ((title: String, value: String) -> Unit)?,
) : BaseViewHolder(binding.root) {
    fun onBind(item: SearchFooterAttributeSelection) {
        with(binding.root) {
            text = item.title
            setOnClickListener {
                if (item.url != null) {
                    item.url?.let { UrlUtils.openUrlInBrowser(it) }
                } else {
                    item.text?.let { text -> onFooterClick?.invoke(item.title, text) }
                }
            }
        }
    }
}
