/*
 * Feeds the search top block carousel. updateItems swaps in a new ad list and car-attribute flag,
 * and onBindViewHolder hands each ad and that flag to its view holder. The adapter is also each
 * holder's click listener: it turns the clicked position back into an ad before passing it to the
 * event handler.
 */
package nl.brisabex.android.features.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.MainThread
import androidx.recyclerview.widget.RecyclerView

import nl.brisabex.android.activity.search.SearchResultListEventHandler
import nl.brisabex.android.databinding.SearchTopBlockCarouselItemBinding
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.search.viewholder.TopBlockCarouselItemViewHolder
import nl.brisabex.android.utils.imagecaching.ImageManager

class TopBlockCarouselAdapter(
    private val searchResultListEventHandler: SearchResultListEventHandler,
    private val imageManager: ImageManager,
) : RecyclerView.Adapter<TopBlockCarouselItemViewHolder>(), TopBlockCarouselItemViewHolder.ClickListener {
    private var items: List<MpAd> = emptyList()
    /**
     * One flag for the whole list, passed unchanged to every bound item.
     */
    private var isAtLeastOneItemWithCarAttribute: Boolean = false

    override fun getItemCount(): Int = items.size

    /**
     * Assumes adapterPosition is still a valid index into items; the ad passed on is looked up in
     * the current list.
     */
    override fun onTopBlockCarouselItemClick(adapterPosition: Int) {
        searchResultListEventHandler.listItemClicked(adapterPosition = adapterPosition, mpAd = items[adapterPosition], animate = null)
    }

    override fun onTopBlockCarouselItemWebsiteClick(adapterPosition: Int) {
        searchResultListEventHandler.listItemWebsiteClicked(adapterPosition, items[adapterPosition])
    }

    /**
     * Replaces the list by reference and redraws every row, with no per-item diff.
     */
    @MainThread
    fun updateItems(ads: List<MpAd>, isAtLeastOneItemWithCarAttribute: Boolean) {
        items = ads
        this.isAtLeastOneItemWithCarAttribute = isAtLeastOneItemWithCarAttribute
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TopBlockCarouselItemViewHolder, position: Int) {
        holder.bindData(items[position], isAtLeastOneItemWithCarAttribute)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopBlockCarouselItemViewHolder {
        val binding = SearchTopBlockCarouselItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TopBlockCarouselItemViewHolder(binding, this, imageManager)
    }
}
