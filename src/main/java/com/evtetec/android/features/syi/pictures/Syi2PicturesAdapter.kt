/*
 * Shows a fixed grid of maxImageCount slots: current pictures first, then an add slot, then dashed
 * placeholders. setPictures replaces the backing list and either dispatches a DiffUtil result or
 * rebinds everything. Each view holder forwards add, remove and picture clicks to the shared
 * listener.
 */
package com.evtetec.android.features.syi.pictures

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.feature.syi.R
import nl.brisabex.android.MpApplication
import com.evtetec.android.core.ui.ext.loadThumbnailPicture
import okhttp3.internal.toImmutableList

/**
 * Adapter rendering syi picture items.
 */
class Syi2PicturesAdapter : RecyclerView.Adapter<Syi2PicturesAdapter.Syi2PictureViewsHolder>() {

    /**
     * Mutable backing list; it is also the old list that setPictures diffs against.
     */
    private val pictureList = arrayListOf<Picture>()
    private val isFirstPictureLarge = true
    private val shouldShowPlaceholders = true
    private val shouldApplyDiff = true

    /**
     * Nullable, so clicks made before a listener is set are silently dropped.
     */
    internal var listener: Syi2PicturesWidget.Listener? = null
    internal var maxImageCount: Int = 0

    internal val pictures: List<Picture>
        get() = pictureList.toImmutableList()

    /**
     * The diff must be computed before pictureList is cleared, because calculateDiff reads
     * pictureList as its old list.
     */
    internal fun setPictures(list: List<Picture>) {
        val showAllPlaceholders = pictureList.isEmpty()
        val result = list.calculateDiff(pictureList)

        pictureList.clear()
        pictureList.addAll(list)

        // When the old list was empty every slot was a placeholder, so a full rebind is done
        // instead of a diff.
        if (shouldApplyDiff && !showAllPlaceholders) {
            result.dispatchUpdatesTo(this)
        } else {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        // Since shouldShowPlaceholders is true, the count is always maxImageCount, and placeholder
        // slots fill any gap after the pictures.
        return if (shouldShowPlaceholders) {
            maxImageCount
        } else {
            // Otherwise the count is the pictures plus one add slot, capped at maxImageCount. For
            // example, 3 pictures with a limit of 8 gives 4.
            minOf(pictureList.size + 1, maxImageCount)
        }
    }

    override fun onBindViewHolder(holder: Syi2PictureViewsHolder, position: Int) {
        val currentItem = pictureList.getOrNull(position)
        if (currentItem == null) {
            holder.showPlaceholder()
        } else {
            holder.showPicture(currentItem)
        }

        // Only the first empty slot gets the add view. With 3 pictures that is position 3, and if
        // the pictures fill every slot no add view appears.
        if (pictureList.size == position) {
            holder.showAddPictureView()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Syi2PictureViewsHolder {
        val layout = if (isFirstPictureLarge) {
            R.layout.picture_item
        } else {
            R.layout.syi_picture_item_regular
        }
        return Syi2PictureViewsHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    inner class Syi2PictureViewsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val pictureView: ImageView = itemView.findViewById(R.id.pictureImage)
        private val addView: View = itemView.findViewById(R.id.addPictureImage)
        private val removeView: View = itemView.findViewById(R.id.removePictureImage)

        /**
         * Placeholder clicks also start adding a picture, not only the add slot.
         */
        fun showPlaceholder() {
            removeView.isVisible = false
            addView.isVisible = false
            pictureView.background = null
            pictureView.setOnClickListener { listener?.onAddPictureClick() }
            MpApplication.getInstance().imageManager
                .loadResource(pictureView, R.drawable.dashed_container)
        }

        fun showAddPictureView() {
            showPlaceholder()
            addView.isVisible = true
        }

        /**
         * The remove and click handlers capture this picture, so they must be re-set on every
         * bind.
         */
        internal fun showPicture(picture: Picture) {
            removeView.isVisible = true
            removeView.setOnClickListener {
                listener?.onRemovePictureClick(picture)
            }

            addView.isVisible = false
            pictureView.setOnClickListener {
                listener?.onPictureClick(picture)
            }
            pictureView.loadThumbnailPicture(picture)
        }
    }
}
