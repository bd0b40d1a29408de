/*
 * Binds a header item into a RecyclerView row, filling title, description and sponsored label
 * through the HtmlSetter and hiding each text view whose text is blank. The header image comes
 * from the first picture's large URL and is loaded through the ImageManager. The image view is
 * hidden when there is no URL or when loading fails. update is the only entry point and calls the
 * two private helpers after setting title and description.
 */
package nl.brisabex.android.nativead.sponsored.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.utils.HtmlSetter
import com.evtetec.android.core.utils.HtmlSetterImpl
import com.squareup.picasso.Callback
import nl.brisabex.android.utils.imagecaching.ImageManager
import nl.brisabex.android.R
import nl.brisabex.android.nativead.model.SponsoredContentItem

class SponsoredContentHeaderViewHolder(
    itemView: View,
    private val imageManager: ImageManager,
    private val htmlSetter: HtmlSetter = HtmlSetterImpl(),
) : RecyclerView.ViewHolder(itemView) {

    private fun setSponsoredHeaderImage(item: SponsoredContentItem.SponsoredContentHeader) {
        // Only the first picture is used; missing media, missing pictures or an empty list all
        // give null, which hides the image view below.
        val imageUrl = item.media?.pictures?.getOrNull(0)?.large
        itemView.findViewById<ImageView?>(R.id.sponsoredHeaderImageView)?.apply {
            if (imageUrl.isNullOrBlank()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                imageManager.loadBitmapInBackground(
                    imageUrl,
                    this,
                    object : Callback {
                        override fun onSuccess() {}

                        // Hiding on error keeps a failed load from leaving an empty image area in
                        // the header.
                        override fun onError(e: Exception) {
                            visibility = View.GONE
                        }
                    },
                )
            }
        }
    }

    private fun setSponsoredLabel(item: SponsoredContentItem.SponsoredContentHeader) {
        val sponsoredLabel = item.sponsoredLabel.orEmpty()
        itemView.findViewById<TextView?>(R.id.sponsoredByLabel)?.apply {
            // A blank label hides the view, but the text is still set, so a recycled row never
            // shows an older label.
            isVisible = sponsoredLabel.isNotBlank()
            htmlSetter.setHtmlText(this, sponsoredLabel)
        }
    }

    fun update(item: SponsoredContentItem) {
        // Any other item kind returns early, leaving whatever this row last showed untouched.
        if (item !is SponsoredContentItem.SponsoredContentHeader) return

        val title = item.body?.title.orEmpty()
        val description = item.body?.description.orEmpty()

        val titleView = itemView.findViewById<TextView?>(R.id.sponsoredPageHeaderTitle)
        htmlSetter.setHtmlText(titleView, title)
        // Visibility is set after the text, and only when the view exists.
        titleView?.isVisible = title.isNotBlank()

        val descriptionView = itemView.findViewById<TextView?>(R.id.sponsoredPageDescription)
        htmlSetter.setHtmlText(descriptionView, description)
        descriptionView?.isVisible = !description.isBlank()

        setSponsoredHeaderImage(item)
        setSponsoredLabel(item)
    }
}
