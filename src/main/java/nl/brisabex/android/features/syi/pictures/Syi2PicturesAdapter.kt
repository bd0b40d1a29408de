/*
 * Backs the pictures RecyclerView with a list of Picture items followed by empty slots. Each
 * position shows either a picture, with remove and click handlers, or a dashed placeholder. The
 * slot right after the last picture also shows the add button. Replacing `pictures` copies in the
 * new list and then either dispatches a DiffUtil result or refreshes everything. Every click is
 * forwarded to the listener that the widget sets.
 */
package nl.brisabex.android.features.syi.pictures

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.picasso.Picasso
import kotlin.math.min
import nl.brisabex.android.R
import nl.brisabex.android.features.syi.di.Syi2Di
import nl.brisabex.android.features.syi.pictures.Syi2PicturesWidget.Companion.MAX_IMAGE_COUNT
import nl.brisabex.android.utils.loadThumbnailPicture
import okhttp3.internal.toImmutableList

/**
 * Only position 0 can use the big layout, and only while isFirstPictureLarge is true.
 */
private const val VIEW_TYPE_BIG = 2
private const val VIEW_TYPE_REGULAR = 1

internal open class Syi2PicturesAdapter : RecyclerView.Adapter<Syi2PicturesAdapter.Syi2PictureViewsHolder>() {

    internal var listener: Syi2PicturesWidget.Listener? = null

    private val picturesList = ArrayList<Picture>()
    /**
     * Syi2Di.picasso must be set before this adapter is created, otherwise construction throws a
     * NullPointerException.
     */
    private val picasso: Picasso = Syi2Di.picasso!!

    protected open val isFirstPictureLarge: Boolean = true

    /**
     * Whether the adapter should display [Syi2PicturesWidget.MAX_IMAGE_COUNT] or display
     * plus one for the add button.
     */
    protected open val shouldShowPlaceholders = true

    /**
     * Whether the adapter should perform a diff check for changes in the pictures list.
     */
    protected open val shouldApplyDiff = false

    /**
     * Read-only access to [picturesList].
     */
    internal var pictures: List<Picture>
        get() = picturesList
            .toImmutableList()
        set(value) {
            // The diff has to be computed before the old contents are cleared, because it compares
            // both lists. It is computed even when shouldApplyDiff is false.
            val diffs: DiffUtil.DiffResult = calculateDiff(picturesList, value)
            picturesList.clear()
            picturesList.addAll(value)
            if (shouldApplyDiff) diffs.dispatchUpdatesTo(this) else notifyDataSetChanged()
        }

    private fun getLayoutIdFromItemViewType(viewType: Int): Int {
        return if (viewType == VIEW_TYPE_BIG) R.layout.syi_picture_item_big else R.layout.syi_picture_item_regular
    }

    /**
     * With placeholders there are always 24 slots. Without them, 3 pictures give 4 slots (three
     * plus the add slot), while 24 pictures give 24 slots, so a full list has no add slot.
     */
    override fun getItemCount(): Int =
        if (shouldShowPlaceholders) MAX_IMAGE_COUNT
        else min(picturesList.size + 1, MAX_IMAGE_COUNT)

    override fun getItemViewType(position: Int): Int {
        if (position == 0 && isFirstPictureLarge) return VIEW_TYPE_BIG
        return VIEW_TYPE_REGULAR
    }

    override fun onBindViewHolder(viewHolder: Syi2PictureViewsHolder, position: Int) {
        // Positions past the end of the list, including the add slot, get null and are bound as
        // placeholders.
        val picture = picturesList.getOrNull(position)
        if (picture == null) {
            viewHolder.showPlaceholder()
        } else {
            viewHolder.showPicture(picture)
        }

        // Only the slot at index size becomes the add button. For example, with 3 pictures that is
        // position 3. When the pictures fill every slot, no position equals size, so no add button
        // appears.
        if (picturesList.size == position) viewHolder.showAddPictureView()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Syi2PictureViewsHolder {
        val layoutId = getLayoutIdFromItemViewType(viewType)
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return Syi2PictureViewsHolder(view)
    }

    inner class Syi2PictureViewsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val pictureView = itemView.findViewById<ImageView>(R.id.pictureImage)
        private val addView = itemView.findViewById<View>(R.id.addPictureImage)
        private val removeView = itemView.findViewById<View>(R.id.removePictureImage)

        fun showAddPictureView() {
            // Resetting to the placeholder first clears any picture or remove button left on a
            // recycled holder.
            showPlaceholder()
            addView.visibility = View.VISIBLE
        }

        internal fun showPicture(picture: Picture) {
            removeView.visibility = View.VISIBLE
            // Each click lambda captures the picture bound to this holder, and the next bind
            // replaces it.
            removeView.setOnClickListener { listener?.onRemovePictureClick(picture) }
            addView.visibility = View.GONE

            pictureView.setOnClickListener { listener?.onPictureClick(picture) }
            pictureView.loadThumbnailPicture(picasso, picture)
        }

        fun showPlaceholder() {
            removeView.visibility = View.GONE
            addView.visibility = View.GONE
            pictureView.background = null
            // Tapping an empty slot asks the listener to add a picture.
            pictureView.setOnClickListener { listener?.onAddPictureClick() }
            pictureView.setImageResource(R.drawable.dashed_container)
        }
    }
}

/**
 * Items are compared with equals for both identity and contents. A Picture that changes therefore
 * shows up as a removal plus an insertion. Because detectMoves is true, reorders are reported as
 * moves.
 */
internal fun calculateDiff(oldList: List<Picture>, newList: List<Picture>): DiffUtil.DiffResult {
    val diffCallback = object : DiffUtil.Callback() {
        override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = oldList[oldPosition] == newList[newPosition]

        override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = areItemsTheSame(oldPosition, newPosition)

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size
    }
    return DiffUtil.calculateDiff(diffCallback, true)
}
