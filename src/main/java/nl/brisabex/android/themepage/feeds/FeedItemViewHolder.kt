/*
 * Binds one FeedItem's picture, title and price into the preview views of a RecyclerView row, and
 * forwards row clicks to an optional listener with the adapter position and view type. The preview
 * views are looked up as nullable, so layouts without them still bind. The empty-state getters, by
 * contrast, cast straight away and need their views to exist. The image's starting scale type and
 * aspect ratio are captured once, so a later bind without picture dimensions can restore them on a
 * recycled holder.
 */
package nl.brisabex.android.themepage.feeds

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.max

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.AdPrice
import nl.brisabex.android.datamodel.FeedItem
import nl.brisabex.android.datamodel.MpPicture
import nl.brisabex.android.uielements.ImageViewWithAspectRatio

/**
 * ViewHolder for real data entries.
 */
open class FeedItemViewHolder(
    itemView: View,
    private val listener: AdapterItemClickListener?
) : RecyclerView.ViewHolder(itemView) {

    interface AdapterItemClickListener {
        /**
         * Called when the user clicks an item in the RecyclerView.
         *
         * @param position Position of the item that the user clicked.
         * @param itemViewType View type of the item that the user clicked.
         * @param view View that has received the click event.
         */
        fun onClick(position: Int, itemViewType: Int, view: View)
    }

    private val image: ImageViewWithAspectRatio? =
        itemView.findViewById(R.id.preview_image)
    private val title: TextView? = itemView.findViewById(R.id.preview_title)
    private val price: TextView? = itemView.findViewById(R.id.preview_price)
    /**
     * Read once at construction, before any bind changes the image, so that setPhoto can put these
     * defaults back.
     */
    private val defaultScaleType: ImageView.ScaleType? = image?.scaleType
    private val defaultAspectRatio: Float = image?.aspectRatio ?: 0f

    /**
     * The cast fails if the layout has no view with this id, so call these getters only on
     * empty-state layouts.
     */
    fun getEmptyViewIcon(): ImageView {
        return itemView.findViewById<View>(R.id.emptyStateIcon) as ImageView
    }

    fun getEmptyViewHeader(): TextView {
        return itemView.findViewById<View>(R.id.emptyStateHeader) as TextView
    }

    fun getEmptyViewButton(): TextView {
        return itemView.findViewById<View>(R.id.emptyStateButtonHomeScreen) as TextView
    }

    fun getEmptyViewText(): TextView {
        return itemView.findViewById<View>(R.id.emptyStateText) as TextView
    }

    fun getEmptyViewBottomClouds(): ImageView {
        return itemView.findViewById<View>(R.id.cloudBottom) as ImageView
    }

    init {
        itemView.setOnClickListener { view ->
            val position = adapterPosition
            // NO_POSITION occurs while the holder is being removed or is not yet laid out, and
            // such clicks are dropped.
            if (position != RecyclerView.NO_POSITION && listener != null) {
                listener.onClick(position, itemViewType, view)
            }
        }
    }

    private fun setPhoto(picture: MpPicture?) {
        val imageUrl = picture?.urlFull
        var aspectRatio = Float.NaN
        val ar = picture?.aspectRatio
        if (ar != null) {
            // For example, a 600×1000 picture gives 0.6, which is raised to 0.75 on the next line,
            // so tall pictures are cropped to at most 4:3 portrait.
            aspectRatio = ar.width.toFloat() / ar.height
            if (image != null) {
                image.setAspectRatio(max(ASPECT_RATIO_LIMIT, aspectRatio))
            }
            if (image != null) {
                image.setScaleType(ImageView.ScaleType.FIT_CENTER)
            }
        } else if (image != null) {
            image.setAspectRatio(defaultAspectRatio)
            // This undoes the FIT_CENTER set by an earlier bind of this recycled holder.
            defaultScaleType?.let { image.scaleType = it }
        }

        // When there is no imageUrl then we display a thumbnail with a gray background
        if (!imageUrl.isNullOrEmpty()) {
            MpApplication.getInstance().imageManager.loadBitmapInBackgroundWithoutFit(
                imageUrl,
                image,
                R.drawable.empty_square,
                null
            )
        } else {
            // Without a URL, the placeholder is forced square, overriding any ratio set above.
            if (image != null) {
                image.setAspectRatio(1f)
            }
            MpApplication.getInstance().imageManager.loadBitmapInBackground(
                imageUrl,
                image,
                R.drawable.no_image_grey_back
            )
        }
    }

    private fun setPrice(maybePrice: AdPrice?) {
        // An empty string rather than null makes sure a recycled holder never shows the previous
        // item's price.
        price?.text = maybePrice?.priceTypeLabel ?: ""
    }

    private fun setTitle(maybeTitle: String?) {
        title?.text = maybeTitle
        // A null or empty title hides the view instead of leaving a blank gap.
        title?.visibility = if (TextUtils.isEmpty(maybeTitle)) View.GONE else View.VISIBLE
    }

    fun bindData(item: FeedItem) {
        setPhoto(item.picture)
        setTitle(item.title)
        setPrice(item.price)
    }

    companion object {

        /**
         * This is the smallest width/height ratio applied to a picture.
         */
        private const val ASPECT_RATIO_LIMIT = 0.75f
    }
}
