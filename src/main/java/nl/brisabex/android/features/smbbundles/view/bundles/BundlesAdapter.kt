/*
 * Shows a list of bundle UI models as cards inflated from smb_bundle_item. updateItems swaps the
 * whole list and redraws every card. Each bind copies one model's icon, texts, price colour and
 * button state into the holder's views. It also sets click handlers that pass that same model to
 * the shared listener.
 */
package nl.brisabex.android.features.smbbundles.view.bundles

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.R
import unnamed.SmbBundleUiModel

/**
 * The bundle cards of the bundles screen: each shows its bundle and tells the [listener] when its
 * extras are asked for or the bundle is selected.
 */
class BundlesAdapter(
    private var items: List<SmbBundleUiModel>,
    private val listener: Listener,
) : RecyclerView.Adapter<BundlesAdapter.BundleViewHolder>() {

    interface Listener {
        fun seeExtrasClicked(bundle: SmbBundleUiModel)
        fun selectClicked(bundle: SmbBundleUiModel)
    }

    /**
     * Replaces the list without diffing, so every visible card rebinds even if only one bundle
     * changed.
     */
    fun updateItems(bundles: List<SmbBundleUiModel>) {
        items = bundles
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BundleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.smb_bundle_item, parent, false))

    override fun onBindViewHolder(holder: BundleViewHolder, position: Int) = holder.bind(items[position])

    /**
     * Inner so bind can reach the adapter's listener. The views are looked up once per holder and
     * reused on every bind.
     */
    inner class BundleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon: ImageView = view.findViewById(R.id.smbBundleIcon)
        private val title: TextView = view.findViewById(R.id.smbBundleTitle)
        private val description: TextView = view.findViewById(R.id.smbBundleDescription)
        private val discount: TextView = view.findViewById(R.id.smbBundleDiscount)
        private val fullPrice: TextView = view.findViewById(R.id.smbBundleFullPrice)
        private val price: TextView = view.findViewById(R.id.smbBundlePrice)
        private val tagline: TextView = view.findViewById(R.id.smbBundleTagline)
        private val select: Button = view.findViewById(R.id.smbBundleSelectButton)
        private val seeExtras: TextView = view.findViewById(R.id.smbBundleSeeExtras)

        fun bind(bundle: SmbBundleUiModel) {
            icon.setImageResource(bundle.bundleIcon)
            title.text = bundle.bundleTitle
            description.text = bundle.description
            // A null discount, current price or tagline hides its view entirely (GONE), so the
            // card leaves no empty gap.
            showOrHide(discount, bundle.discount)
            showOrHide(price, bundle.price)
            showOrHide(tagline, bundle.tagline)
            // The strike-through flag is set or cleared on every bind, not only set, because a
            // recycled holder keeps the paint flags of the bundle it showed before.
            fullPrice.text = bundle.fullPrice
            // A discounted bundle shows its full price struck through beside the price it costs now.
            fullPrice.paintFlags = if (bundle.price != null) fullPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                else fullPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            // textColor is a colour resource id, resolved through the price view's own context.
            price.setTextColor(ContextCompat.getColor(price.context, bundle.textColor))
            select.text = bundle.selectButton
            select.isEnabled = bundle.selectButtonEnabled
            // Listeners are replaced on each bind and capture this bundle, so a recycled card
            // never reports the bundle it showed earlier.
            select.setOnClickListener { listener.selectClicked(bundle) }
            seeExtras.setOnClickListener { listener.seeExtrasClicked(bundle) }
        }

        // Sets visibility in both directions because the holder may previously have hidden or
        // shown this view.
        private fun showOrHide(view: TextView, text: String?) {
            view.text = text
            view.visibility = if (text == null) View.GONE else View.VISIBLE
        }
    }
}
