/*
 * Binds a sponsored ad to the image layout of the search header. show marks the container as
 * holding an image, passes the large URL of the ad's first picture to setSponsoredHeaderImage, and
 * then registers the layout's root view for viewability tracking. The picture is fetched in the
 * background by the image manager, and its callback receives the image view and the ad.
 */
package nl.brisabex.android.features.search.nativead

import android.view.View
import nl.brisabex.android.databinding.SponsoredSearchImageBinding
import nl.brisabex.android.nativead.model.NativeAdvertisement
import nl.brisabex.android.nativead.model.SupportedMediaType
import nl.brisabex.android.nativead.trackGaEventNativeAdViewability
import nl.brisabex.android.nativead.view.AdViewabilityTracker
import nl.brisabex.android.utils.imagecaching.ImageManager

/**
 * Shows the picture of the sponsored search header and tracks its viewability.
 */
class SponsoredSearchImageViewController(
    private val imageManager: ImageManager,
    private val nativeAdViewabilityTracker: AdViewabilityTracker,
) {

    fun show(binding: SponsoredSearchImageBinding, nativeAdvertisement: NativeAdvertisement) {
        binding.sponsoredSearchContainerView.mediaType = SupportedMediaType.Image.type
        // Only the first picture is used. An ad with no media, no pictures or no large URL passes
        // null here, which hides the image view.
        setSponsoredHeaderImage(
            binding,
            nativeAdvertisement,
            nativeAdvertisement.media?.pictures?.getOrNull(0)?.large,
        )
        // Runs whatever happened to the picture, so a hidden picture is still tracked for
        // viewability.
        trackGaEventNativeAdViewability(binding.root, nativeAdvertisement, nativeAdViewabilityTracker)
    }

    /**
     * A blank [imageUrl] hides the picture (its space stays, as when it fails to load).
     */
    fun setSponsoredHeaderImage(
        binding: SponsoredSearchImageBinding,
        nativeAdvertisement: NativeAdvertisement,
        imageUrl: String?,
    ) {
        val imageView = binding.sponsoredHeaderImageView
        if (imageUrl.isNullOrBlank()) {
            imageView.visibility = View.INVISIBLE
            return
        }
        // Set again here because a reused binding may still be invisible from an earlier ad that
        // had no picture.
        imageView.visibility = View.VISIBLE
        imageManager.loadBitmapInBackground(
            imageUrl,
            imageView,
            SponsoredHeaderImageCallback(imageView, nativeAdvertisement),
        )
    }
}
