/*
 * Drives a thumbnail grid whose first cell, once pictures are set, is a camera tile. setPictures
 * puts a fixed marker item in front of the given states and redraws the whole list.
 * onBindViewHolder sends the marker to the camera binding and every other item to the thumbnail
 * binding, and both bindings report clicks through the Listener.
 */
package com.evtetec.android.features.syi.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.feature.syi.R
import nl.brisabex.android.MpApplication
import com.evtetec.android.core.ui.ext.loadThumbnailPicture

internal class GalleryPicturesAdapter(
    private var listener: Listener,
) : RecyclerView.Adapter<GalleryPicturesAdapter.PictureViewHolder>() {

    /**
     * Marker for the camera cell: it is recognised by equality rather than by position, and it
     * never carries a selection order.
     */
    private val takePictureItem = PictureViewState(Picture.FromFile("take_picture"), null)
    private var pictures: List<PictureViewState> = listOf()

    override fun getItemCount() = pictures.size

    /**
     * Replaces the whole list with the marker in front, so 3 states give an item count of 4, with
     * the first state at position 1; until this is called the grid is empty, without even the
     * camera cell.
     */
    fun setPictures(pictures: List<PictureViewState>) {
        this.pictures = listOf(takePictureItem) + pictures
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PictureViewHolder, position: Int) {
        val picture = pictures[position]
        if (picture == takePictureItem) {
            holder.bindToTakePictureItem(listener)
        } else {
            holder.bind(listener, picture)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.picture_grid_item, parent, false)
        return PictureViewHolder(view)
    }

    /**
     * Receives taps: a thumbnail reports its Picture, while the camera cell reports only that it
     * was tapped.
     */
    interface Listener {
        fun onPictureClick(picture: Picture)
        fun onTakePictureClick()
    }

    class PictureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val pictureView: ImageView = itemView.findViewById(R.id.picture)
        private val selectionOrderView: TextView = itemView.findViewById(R.id.selectionOrder)
        private val selectionBorderView: View = itemView.findViewById(R.id.pictureSelectionBorder)

        fun bind(listener: Listener, picture: PictureViewState) {
            pictureView.loadThumbnailPicture(picture.picture)
            // A null selection order means the picture is unselected, so both the number badge and
            // the border are hidden.
            if (picture.selectionOrder == null) {
                selectionOrderView.visibility = View.GONE
                selectionBorderView.visibility = View.GONE
            } else {
                selectionOrderView.text = picture.selectionOrder.toString()
                selectionOrderView.visibility = View.VISIBLE
                selectionBorderView.visibility = View.VISIBLE
            }


            // Holders are reused across positions, so the tint set by the camera binding must be
            // cleared here, or it would stay on a thumbnail.
            pictureView.colorFilter = null
            itemView.setOnClickListener { listener.onPictureClick(picture.picture) }
        }

        fun bindToTakePictureItem(listener: Listener) {
            selectionOrderView.visibility = View.GONE
            selectionBorderView.visibility = View.GONE
            MpApplication.getInstance().imageManager.loadResource(pictureView, R.drawable.camera)
            pictureView.setColorFilter(
                ResourcesCompat.getColor(
                    pictureView.resources,
                    R.color.textAndIcons,
                    pictureView.context.theme,
                ),
            )

            itemView.setOnClickListener { listener.onTakePictureClick() }
        }
    }
}
