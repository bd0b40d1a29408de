/*
 * Shows string tags from its own mutable copy of the constructor list. A click on any tag calls
 * the listener without a position, so the listener cannot tell which tag was hit. addTag appends a
 * tag with an insertion notice, and onTagsChanged replaces all tags and redraws every row.
 */
package nl.brisabex.android.features.placing.syi.im.tags

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.R

class TagsAdapter(
    tags: List<String>,
    val listener: TagsListener? = null
) : RecyclerView.Adapter<TagsAdapter.TagViewHolder>() {

    val tags: MutableList<String> = tags.toMutableList()

    /**
     * With no listener, a click does nothing.
     */
    private val onTagClicked: () -> Unit = { listener?.onTagClicked() }

    class TagViewHolder(itemView: View, private val onTagClicked: () -> Unit) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tagText)

        init {
            itemView.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onTagClicked()
                }
            }
        }

        fun onBind(label: String) {
            textView.text = label
        }
    }

    fun addTag(tag: String) {
        tags.add(tag)
        // The new tag is last, so with three tags before the call, position 3 is notified.
        notifyItemInserted(tags.size - 1)
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    fun onTagsChanged(tags: List<String>) {
        this.tags.clear()
        this.tags.addAll(tags)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: TagViewHolder, pos: Int) {
        viewHolder.onBind(tags[pos])
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.saleability_tag, parent, false)
        return TagViewHolder(view, onTagClicked)
    }
}
