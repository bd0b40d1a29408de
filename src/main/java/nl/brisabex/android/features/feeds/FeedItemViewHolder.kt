/*
 * Fills the preview views of a RecyclerView row with a feed item's picture, title, price and
 * favourite state, and passes clicks on the row and its favourite button to an optional listener.
 * The preview views are looked up once, when the holder is built. bindData then refills them each
 * time the row is reused. Both click handlers read the holder's adapter position at click time, so
 * a recycled holder reports its current row, and a click is dropped when no position is available.
 * The empty-state getters look up views of another layout on every call.
 */
package nl.brisabex.android.features.feeds

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.android.core.datamodel.AdPrice
import com.evtetec.android.core.datamodel.FeedItem
import com.evtetec.android.core.datamodel.MpPicture
import com.evtetec.android.core.ui.view.ImageViewWithAspectRatio

import unnamed.CoreResources.DrawableIds
import nl.brisabex.android.MpApplication
import unnamed.getSafeAdapterPosition

/**
 * View holder for the feed items.
 *
 * @param itemView the view created by the adapter that will be used as base.
 * @param listener the listener that is called when the itemView of this holder is clicked.
 */
open class FeedItemViewHolder(
    itemView: View,
    private val listener: ItemClickListener?
) : RecyclerView.ViewHolder(itemView) {

    /**
     * These are nullable because findViewById returns null when the layout lacks the id, and every
     * setter below then skips that view.
     */
    open val image: ImageView?
    open val title: TextView?
    open val price: TextView?
    open val favorite: FavoriteButton?

    init {
        image = itemView.findViewById(R.id.preview_image)
        title = itemView.findViewById(R.id.preview_title)
        price = itemView.findViewById(R.id.preview_price)
        favorite = itemView.findViewById(R.id.preview_favorite_button)

        // Row clicks are dropped while adapterPosition is NO_POSITION, for example after the item
        // has been removed but before the next layout pass.
        itemView.setOnClickListener { view ->
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener?.onClick(adapterPosition, itemViewType, view)
            }
        }

        // A favourite click is passed on only when getSafeAdapterPosition gives a non-null
        // position.
        favorite?.setOnClickListener { view ->
            getSafeAdapterPosition(this)?.let {
                listener?.onFavoriteClick(it, itemViewType, view)
            }
        }
    }

    /**
     * This replaces any earlier tag on the row view, so after recycling the tag always matches the
     * last bound urn.
     */
    fun setTag(urn: String) {
        itemView.tag = urn
    }

    /**
     * These getters look the view up again on every call. Their non-null return types mean they
     * suit only holders whose layout contains these ids.
     */
    fun getEmptyViewIcon(): ImageView = itemView.findViewById(R.id.emptyStateIcon)
    fun getEmptyViewHeader(): TextView = itemView.findViewById(R.id.emptyStateHeader)
    fun getEmptyViewText(): TextView = itemView.findViewById(R.id.emptyStateText)
    fun getEmptyViewButton(): TextView = itemView.findViewById(R.id.emptyStateButtonHomeScreen)
    fun getEmptyViewBottomClouds(): ImageView = itemView.findViewById(R.id.cloudBottom)

    /**
     * By default the picture is shown square and fit-centred. Passing false leaves whatever ratio
     * or scale type the view had, which on a recycled holder may come from an earlier bind.
     */
    open fun bindData(item: FeedItem, fitCenter: Boolean = true, isSquare: Boolean = true) {
        setPhoto(item.getPicture(), fitCenter, isSquare)
        setTitle(item.getTitle())
        setPrice(item.getPrice())
        setFavorite(item.isFavorite)
    }

    private fun setFavorite(isFavorite: Boolean) {
        favorite?.setFavoriteEnabled(isFavorite)
    }

    /**
     * The ratio and scale type change only when image is an ImageViewWithAspectRatio; a plain
     * ImageView just gets the bitmap.
     */
    private fun setPhoto(picture: MpPicture?, fitCenter: Boolean, isSquared: Boolean) {
        val photoUrl = picture?.urlFull
        (image as? ImageViewWithAspectRatio?)?.let {
            if (isSquared) it.setAspectRatio(1f)
            if (fitCenter) it.scaleType = ImageView.ScaleType.FIT_CENTER
        }

        // With a non-empty full URL the image loads without fitting over the empty_square
        // placeholder; otherwise loadBitmapInBackground is called with the no_image_grey_back
        // placeholder.
        if (!photoUrl.isNullOrEmpty()) {
            image?.let {
                MpApplication.getInstance().imageManager.loadBitmapInBackgroundWithoutFit(
                    photoUrl, it, DrawableIds.empty_square
                )
            }
        } else {
            image?.let {
                MpApplication.getInstance().imageManager.loadBitmapInBackground(
                    photoUrl, it, DrawableIds.no_image_grey_back
                )
            }
        }
    }

    private fun setPrice(adPrice: AdPrice?) {
        // A null price or a null label gives an empty string, which clears text left over from a
        // recycled row.
        price?.text = adPrice?.priceTypeLabel ?: ""
    }

    private fun setTitle(adTitle: String) {
        title?.let {
            it.text = adTitle
            // An empty title is set to GONE so it takes no space; otherwise setLines(2) fixes the
            // title at exactly two lines.
            it.visibility = if (adTitle.isNotEmpty()) View.VISIBLE else View.GONE
            it.setLines(2)
        }
    }

    /**
     * Implementers must supply onClick, while onFavoriteClick does nothing unless overridden.
     */
    interface ItemClickListener {
        fun onClick(position: Int, viewType: Int, view: View)
        fun onFavoriteClick(position: Int, viewType: Int, view: View) {}
    }
}
