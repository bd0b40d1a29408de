/*
 * Shows attribute values as a single-choice list and reports clicks to the listener by position.
 * Selection is tracked by key in state shared by all view holders, so it survives rebinding and
 * recycling. A click records the key and moves the selected state from the last selected view to
 * the clicked one. Binding applies the initial keys only while nothing is selected.
 * onAttributesChanged replaces the list and rebinds all rows, keeping the selected key.
 */
package nl.brisabex.android.features.placing.syi.im.tags

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.R
import nl.brisabex.android.features.placing.syi.im.SupportedAttributeValue

class SelectableAttributesAdapter(
    initialAttributes: List<SupportedAttributeValue>?,
    private val initialSelectedAttributeKeys: List<String>?,
    val listener: AttributeSelectedListener? = null
) : RecyclerView.Adapter<SelectableAttributesAdapter.TagViewHolder>() {

    val attributes: MutableList<SupportedAttributeValue> = mutableListOf()
    /**
     * The one row currently shown as selected, so a click can clear it without a rebind.
     */
    private var lastSelectedView: View? = null
    private var selectedKey: String? = null

    init {
        if (initialAttributes != null) {
            attributes.addAll(initialAttributes)
        }
    }

    private val onConditionClicked: (Int) -> Unit = { position -> listener?.onAttributeSelected(position) }

    inner class TagViewHolder(itemView: View, private val onConditionClicked: (position: Int) -> Unit) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.attributeText)

        init {
            itemView.setOnClickListener {
                // Clicks that arrive while the holder has no position, for example during a data
                // change, are ignored.
                val adapterPosition = adapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onConditionClicked(adapterPosition)
                    selectedKey = attributes[adapterPosition].key
                    lastSelectedView?.isSelected = false
                    itemView.isSelected = true
                    lastSelectedView = itemView
                }
            }
        }

        fun onBind(attribute: SupportedAttributeValue, pos: Int) {
            textView.text = attribute.value
            // Preselection applies only until an attribute is selected, so the first bound matching key
            // wins and a user click is not overridden on rebind.
            if (selectedKey == null) {
                if (initialSelectedAttributeKeys?.contains(attribute.key) == true) {
                    selectedKey = attribute.key
                }
            }
            // If this recycled view held the selection but now shows another key, it is dropped
            // from lastSelectedView, so a later click does not unselect a row it no longer
            // represents.
            itemView.isSelected = attribute.key == selectedKey
            if (itemView.isSelected) {
                lastSelectedView = itemView
            } else if (lastSelectedView === itemView) {
                lastSelectedView = null
            }
        }
    }

    override fun getItemCount(): Int {
        return attributes.size
    }

    fun onAttributesChanged(attributes: List<SupportedAttributeValue>) {
        this.attributes.clear()
        this.attributes.addAll(attributes)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: TagViewHolder, pos: Int) {
        viewHolder.onBind(attributes[pos], pos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.saleability_selectable_attribute, parent, false)
        return TagViewHolder(view, onConditionClicked)
    }
}
