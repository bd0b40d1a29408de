/*
 * Shows similar ads as RecyclerView rows, each with an image loaded in the background, a title, a
 * price formatted from cents and a meta line. Tapping a row passes that row's ad to the onClick
 * callback. The meta line defaults to the ad's condition, and subclasses can change it through the
 * open getMetaText.
 */
package nl.brisabex.android.features.placing.newsyi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import nl.brisabex.android.utils.PriceUtils

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.capi.json.SimilarAdsResponse
import nl.brisabex.android.features.placing.SyiLegacyUsed

@SyiLegacyUsed
open class SimilarAdsAdapter(
        private val items: List<SimilarAdsResponse.Ad>,
        private val onClick: (SimilarAdsResponse.Ad) -> Unit,
) : RecyclerView.Adapter<SimilarAdsAdapter.Holder>() {

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.adImage)
        val titleText: TextView = itemView.findViewById(R.id.adTitleText)
        val priceText: TextView = itemView.findViewById(R.id.adPriceText)
        val metaText: TextView = itemView.findViewById(R.id.metaText)
    }

    private val imageManager = MpApplication.getInstance().imageManager

    override fun getItemCount() = items.size

    /**
     * Subclasses override this to show a different field. Returning null leaves the meta line
     * empty.
     */
    open fun getMetaText(ad: SimilarAdsResponse.Ad): String? = ad.condition

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val ad = items[position]
        // The listener is replaced on every bind, so a recycled holder always reports the ad it
        // currently shows.
        holder.itemView.setOnClickListener { onClick(ad) }
        imageManager.loadBitmapInBackground(
                ad.image?.urlFull,
                holder.imageView,
                R.drawable.loading_onwhite,
        )
        holder.titleText.text = ad.title
        // The price is treated as cents and widened to Long for PriceUtils. A null price sets null
        // text, which empties the view instead of keeping a recycled row's price.
        holder.priceText.text = ad.price?.let { PriceUtils.centsToEuroString(it.toLong()) }
        holder.metaText.text = getMetaText(ad)
    }

    /**
     * RecyclerView passes the view type in the parameter named position. It is ignored because
     * every row uses the same layout.
     */
    override fun onCreateViewHolder(container: ViewGroup, position: Int): Holder {
        val inflater = LayoutInflater.from(container.context)
        return Holder(inflater.inflate(R.layout.new_syi_price_transparency_segment_item, container, false))
    }
}
