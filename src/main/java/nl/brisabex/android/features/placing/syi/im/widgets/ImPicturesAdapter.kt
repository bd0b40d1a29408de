/*
 * Backs a fixed grid of 24 picture slots. Position 0 uses the big layout. Each slot below the list
 * size shows a stored file name as a picture with a remove button, the slot right after the last
 * picture shows the add control, and the rest show a dashed placeholder. The widget pushes names
 * in through setPictures. Holders read the adapter's shared list and listener when clicked, so a
 * removal changes that list in place before the listener hears of it.
 */
package nl.brisabex.android.features.placing.syi.im.widgets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R

internal class ImPicturesAdapter : RecyclerView.Adapter<ImPicturesAdapter.ImPictureViewsHolder> () {

    var listener: ImPicturesWidget.Listener? = null

    /**
     * Adapter's own copy of the names: setPictures replaces it, and a remove click shrinks it.
     */
    private val uris: MutableList<String> = mutableListOf()

    private val app = MpApplication.getInstance()

    private fun getLayoutIdFromItemViewType(viewType: Int): Int = when (viewType) {
        2 -> R.layout.syi_picture_item_big
        else -> R.layout.syi_picture_item_regular
    }

    /**
     * Only slot 0 gets type 2, which selects the big layout.
     */
    override fun getItemViewType(position: Int): Int = if (position == BIG_PICTURE_POSITION) 2 else 1

    fun setPictures(uris: List<String>) {
        this.uris.clear()
        this.uris.addAll(uris)
        notifyDataSetChanged()
    }

    /**
     * Example with 3 names: slots 0 to 2 show pictures, slot 3 shows the add control and slots 4
     * to 23 show placeholders. With 24 names, no slot gets the add control.
     */
    override fun onBindViewHolder(holder: ImPictureViewsHolder, position: Int) {
        when (val uri = uris.getOrNull(position)) {
            null -> holder.showPlaceholder()
            else -> holder.showPicture(position, uri)
        }
        if (uris.size == position) {
            holder.showAddPictureView()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImPictureViewsHolder {
        val layout = getLayoutIdFromItemViewType(viewType)
        return ImPictureViewsHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    /**
     * The count is fixed, so names past the 24th are never bound.
     */
    override fun getItemCount(): Int = MAX_PICTURES

    inner class ImPictureViewsHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val pictureView = view.findViewById<ImageView>(R.id.pictureImage)
        private val addView = view.findViewById<View>(R.id.addPictureImage)
        private val removeView = view.findViewById<View>(R.id.removePictureImage)

        fun showAddPictureView() {
            showPlaceholder()
            addView.visibility = View.VISIBLE
        }

        fun showPicture(position: Int, uri: String) {

            removeView.visibility = View.VISIBLE
            removeView.setOnClickListener {
                // The position was captured at bind time, so the click only acts if that same name
                // is still in that slot; otherwise a stale click is ignored.
                if (uris.getOrNull(position) == uri) {
                    uris.removeAt(position)
                    notifyDataSetChanged()
                    listener?.onPictureRemoved(uri)
                }
            }
            addView.visibility = View.GONE

            // The name is resolved as a file in the app's private file storage and loaded as a
            // file URI.
            app.imageManager.loadBitmapInBackground(
                app.getFileStreamPath(uri).toURI().toString(),
                pictureView,
                R.drawable.loading_onwhite
            )
        }

        /**
         * Both overlays are reset because a holder may be reused from a picture slot.
         */
        fun showPlaceholder() {
            removeView.visibility = View.GONE
            addView.visibility = View.GONE
            pictureView.background = null
            app.imageManager.loadResource(pictureView, R.drawable.dashed_container)
        }

        init {
            // Any click on the image, even on a shown picture, reports an add request.
            pictureView.setOnClickListener { listener?.onAddPictureClick() }
        }
    }

    companion object {
        const val MAX_PICTURES = 24

        private const val BIG_PICTURE_POSITION = 0
    }
}
