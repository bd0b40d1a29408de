/*
 * Shows each bundle as a card with a title, an optional highlight, a formatted price and one row
 * per usp, and marks the selected card. setItems swaps the items, the selected key and the click
 * callback together, then redraws every row. onBindViewHolder compares each bundle's key with the
 * stored key and wires the click, and Holder.bind rebuilds the card from scratch on every bind.
 */
package com.evtetec.android.features.syi.bundles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Syi2Form
import com.evtetec.android.features.syi.util.textOrGone
import nl.brisabex.android.utils.PriceUtils

/**
 * These strings are matched against usp.type in Holder.bind to pick a row icon, and any other type
 * gets the clock icon.
 */
private const val KEY_VISIBILITY = "visibility"

private const val KEY_TIME = "time"

private const val KEY_PLUS = "plus"

private const val KEY_SELLER_PAGE = "seller-page"

private const val KEY_SELL_FASTER = "sell-faster"

/**
 * The bundles of the form as selectable cards; the selected bundle is tracked by key. A click
 * passes the bundle's key to the callback given with the items.
 */
class BundlesAdapter : RecyclerView.Adapter<BundlesAdapter.Holder>() {

    /**
     * Readable from outside so the widget can map a position back to its bundle with items[i].
     */
    var items: List<Syi2Form.Bundle> = emptyList()
        private set
    private var selectedKey: String? = null
    private var onBundleClick: (String) -> Unit = {}

    /**
     * notifyDataSetChanged rebinds every holder, so a new selection updates the checkbox on each
     * card.
     */
    fun setItems(items: List<Syi2Form.Bundle>, selectedKey: String?, onBundleClick: (String) -> Unit) {
        this.items = items
        this.selectedKey = selectedKey
        this.onBundleClick = onBundleClick
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_syi_bundle, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bundle = items[position]
        // The null check means a bundle without a key is never selected; otherwise a null key
        // would match a null selectedKey.
        holder.bind(bundle, bundle.key != null && bundle.key == selectedKey)
        // Clicking a bundle whose key is null does nothing, because the callback only ever
        // receives a non-null key.
        holder.itemView.setOnClickListener { bundle.key?.let(onBundleClick) }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.title)
        private val highlight: TextView = itemView.findViewById(R.id.highlight)
        private val price: TextView = itemView.findViewById(R.id.price)
        private val content: LinearLayout = itemView.findViewById(R.id.content)

        fun bind(bundle: Syi2Form.Bundle, isSelected: Boolean) {
            title.text = bundle.label
            highlight.textOrGone(bundle.highlight)
            // A null price sets the text to null, which clears any price left over from a recycled
            // holder.
            price.text = bundle.price?.let { PriceUtils.centsToEuroString(it) }
            // Holders are recycled, so the rows of the previous bundle go before new ones come in.
            content.removeAllViews()
            // Null usps are treated as empty, so the card shows no rows.
            bundle.usps.orEmpty().forEach { usp ->
                val line = LayoutInflater.from(content.context).inflate(R.layout.item_syi_bundle_line, content, false)
                line.findViewById<TextView>(R.id.label).text = usp.message
                line.findViewById<ImageView>(R.id.icon).setImageResource(
                    when (usp.type) {
                        KEY_VISIBILITY -> R.drawable.eye_open_medium
                        KEY_PLUS -> R.drawable.plus
                        KEY_SELLER_PAGE -> R.drawable.profile
                        KEY_SELL_FASTER -> R.drawable.sell_faster
                        else -> R.drawable.clock
                    },
                )
                content.addView(line)
            }
            // Selection is shown in two ways: the selected state of the background view and the
            // tick or untick checkbox image.
            itemView.findViewById<View>(R.id.background).isSelected = isSelected
            itemView.findViewById<ImageView>(R.id.checkbox)
                .setImageResource(if (isSelected) R.drawable.feature_tick_on else R.drawable.feature_tick_off)
        }
    }
}
