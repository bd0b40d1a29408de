/*
 * Fills the image area of a sponsored element from a list of pictures, keeping only those with a
 * non-blank large URL. Exactly one picture goes into an aspect-ratio image view. Two or more go
 * into a view pager with a "page/size" counter. Each page change updates the counter through a
 * listener that also gets the analytics tracker. The listener is kept as a tag on the pager, so a
 * later call can remove it before adding a new one. This stops listeners from piling up when the
 * same views are bound again.
 */
package nl.brisabex.android.nativead.sponsored.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.evtetec.android.core.datamodel.MpPicture
import nl.brisabex.android.uielements.ImageViewWithAspectRatio
import nl.brisabex.android.utils.imagecaching.ImageManager
import nl.brisabex.android.R
import nl.brisabex.android.nativead.sponsored.SponsoredContentAnalyticsTracker
import nl.brisabex.android.uielements.HackyViewPager

class SponsoredContentImageElementViewHolder(
    private val imageManager: ImageManager,
    private val analyticsTracker: SponsoredContentAnalyticsTracker,
) {
    /**
     * page is 1-based, so the second of five pictures shows "2/5".
     */
    @SuppressLint("SetTextI18n")
    private fun setPageIndicator(sponsoredElementImagePager: View, page: Int, size: Int) {
        sponsoredElementImagePager.findViewById<TextView?>(R.id.sponsoredImageCount)
            ?.apply { text = "$page/$size" }
    }

    fun setImage(
        sponsoredElementImageContainer: View,
        pictures: List<MpPicture>,
    ) {
        // only pictures with a usable image url are shown
        val validPictures = pictures.filter { !it.large.isNullOrBlank() }
        // With no usable picture the container's visibility is left as it was, not hidden.
        if (validPictures.isEmpty()) return

        sponsoredElementImageContainer.visibility = View.VISIBLE

        val sponsoredElementImage =
            sponsoredElementImageContainer.findViewById<ImageViewWithAspectRatio>(R.id.sponsoredElementImage)
        val sponsoredElementImagePager =
            sponsoredElementImageContainer.findViewById<View>(R.id.sponsoredElementImagePager)

        val isMultiplePictures = validPictures.size > 1

        // Exactly one of the single image view and the pager is shown.
        sponsoredElementImage.isVisible = !isMultiplePictures
        sponsoredElementImagePager.isVisible = isMultiplePictures

        if (isMultiplePictures) {
            // The counter is reset to the first page on every bind, matching the fresh adapter set
            // below.
            setPageIndicator(sponsoredElementImagePager, 1, validPictures.size)
            // setup view pager
            val viewPager =
                sponsoredElementImagePager.findViewById<HackyViewPager?>(R.id.sponsoredElementViewPager) ?: return
            viewPager.adapter = SponsoredContentImagePagerAdapter(validPictures, imageManager)
            (viewPager.getTag(R.id.sponsoredElementViewPager) as? ImagePageChangeListener)
                ?.let { viewPager.removeOnPageChangeListener(it) }
            val pageChangeListener =
                ImagePageChangeListener(
                    object : PageChangeCallback {
                        override fun onPageChanged(pageIndex: Int) {
                            // pageIndex is 0-based; index 2 with five pictures shows "3/5".
                            setPageIndicator(sponsoredElementImagePager, pageIndex + 1, validPictures.size)
                        }
                    },
                    analyticsTracker,
                )
            // The tag is what lets the next setImage call find and remove this listener before it
            // adds its own.
            viewPager.setTag(R.id.sponsoredElementViewPager, pageChangeListener)
            viewPager.addOnPageChangeListener(pageChangeListener)
        } else {
            val picture = validPictures.getOrNull(0) ?: return
            val imageUrl = picture.large.orEmpty()
            val aspectRatio = picture.aspectRatio
            sponsoredElementImageContainer.isVisible = imageUrl.isNotBlank()
            imageManager.loadBitmapInBackground(
                imageUrl,
                sponsoredElementImage,
                null,
            )
            // Both sides must be non-zero to avoid dividing by zero; a 1200×800 picture gives 1200
            // / 800f = 1.5.
            if (aspectRatio != null && aspectRatio.height != 0 && aspectRatio.width != 0) {
                sponsoredElementImage.setAspectRatio(aspectRatio.width / aspectRatio.height.toFloat())
            }
        }
    }
}
