/*
 * Base RecyclerView holder that fills a native ad row from a NativeAdvertisement, while subclasses
 * supply the concrete views. bind makes the row visible, shows the first picture and sizes its
 * view, fills the texts, installs the click listener, and then passes the advertisement and its
 * container to LrpAdvertisingController for viewability tracking. Image load failures are reported
 * to the same controller.
 */
package unnamed

import nl.brisabex.android.MpApplication
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.datamodel.MpPicture
import com.evtetec.android.core.ui.view.ImageViewWithAspectRatio
import com.evtetec.android.core.utils.images.ImageManager
import nl.brisabex.android.features.search.controller.LrpAdvertisingController
import nl.brisabex.android.nativead.view.NativeAdContainer

internal abstract class NativeAdViewHolder(
    itemView: View,
    private val nativeAdEventListener: NativeAdEventListener,
    protected val lrpAdvertisingController: LrpAdvertisingController,
    private val imageManager: ImageManager = MpApplication.getInstance().imageManager,
) : RecyclerView.ViewHolder(itemView) {

    abstract val nativeAdClickOutText: TextView
    abstract val nativeAdDescription: TextView
    abstract val nativeAdImageView: ImageView
    abstract val nativeAdContainer: NativeAdContainer
    abstract val sponsoredByTitle: TextView

    /**
     * Every text field is overwritten, with empty text as the fallback, so a recycled holder keeps
     * no text from the ad it showed before.
     */
    open fun bind(nativeAdvertisement: NativeAdvertisement) {
        itemView.visibility = View.VISIBLE

        setPicture(nativeAdvertisement)
        sponsoredByTitle.text = nativeAdvertisement.sponsoredLabel.orEmpty()
        nativeAdDescription.text = nativeAdvertisement.body?.description ?: ""
        nativeAdClickOutText.text = nativeAdvertisement.action?.label ?: ""
        setClickListener(nativeAdvertisement)
        trackViewabilityEvent(nativeAdvertisement)
    }

    private fun loadPictureInTheBackground(picture: MpPicture, nativeAdvertisement: NativeAdvertisement) {
        // Only failures are reported. A successful load needs no further action.
        val imageLoadCallback = object : ImageLoadCallback {
            override fun onSuccess() {}
            override fun onError() {
                trackNativeAdImageLoadingFailed(nativeAdvertisement)
            }
        }

        imageManager.loadBitmapInBackground(
            picture.medium,
            nativeAdImageView,
            ColorIds.color.loading_onwhite,
            imageLoadCallback,
            isAnimated = false,
            cache = true,
        )
    }

    private fun setAspectRatio(ratio: ImageViewWithAspectRatio, picture: MpPicture) {
        val aspectRatio = picture.aspectRatio
        // A missing ratio, or one with a zero width or height, falls back to a square ratio, which
        // also avoids dividing by zero.
        if (aspectRatio == null || aspectRatio.width == 0 || aspectRatio.height == 0) {
            ratio.aspectRatio = ASPECT_RATIO_DEFAULT
        } else {
            // Converting to float keeps the division fractional. For example, 600 by 900 gives
            // about 0.67, which is below the minimum and is raised to 0.75, while 1200 by 800
            // gives 1.5 and is used as is.
            val pictureAspectRatio = aspectRatio.width / aspectRatio.height.toFloat()
            ratio.aspectRatio = when {
                pictureAspectRatio < ASPECT_RATIO_MIN -> ASPECT_RATIO_MIN
                else -> pictureAspectRatio
            }
        }
    }

    private fun setClickListener(nativeAdvertisement: NativeAdvertisement) {
        itemView.setOnClickListener {
            // A click on an ad that has no id is ignored and nothing is sent to the listener.
            val id = nativeAdvertisement.id ?: return@setOnClickListener
            nativeAdEventListener.onNativeAdClicked(id, nativeAdvertisement.action)
        }
    }

    private fun setPicture(nativeAdvertisement: NativeAdvertisement) {
        // Only the first picture of the ad's media is shown, and any other pictures are ignored.
        val picture = nativeAdvertisement.media
            ?.pictures
            ?.firstOrNull()

        if (picture != null) {
            // Only image views that support an aspect ratio are resized. Other image views just
            // receive the loaded bitmap.
            val ratio = nativeAdImageView as? ImageViewWithAspectRatio
            ratio?.apply { setAspectRatio(this, picture) }

            loadPictureInTheBackground(picture, nativeAdvertisement)
        } else {
            // Resource 0 clears the image, so a recycled row does not keep showing the previous
            // ad's picture.
            nativeAdImageView.setImageResource(0)
        }
    }

    private fun trackNativeAdImageLoadingFailed(nativeAdvertisement: NativeAdvertisement) {
        lrpAdvertisingController.trackNativeAdImageLoadingFailed(nativeAdvertisement)
    }

    private fun trackViewabilityEvent(nativeAdvertisement: NativeAdvertisement) {
        lrpAdvertisingController.trackNativeAdViewabilityEvent(
            nativeAdvertisement,
            nativeAdContainer,
        )
    }

    internal companion object {
        const val ASPECT_RATIO_MIN = .75f
        const val ASPECT_RATIO_DEFAULT = 1f
    }
}
