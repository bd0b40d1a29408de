/*
 * Picasso load callback for a sponsored header image: success needs no action, while a failure
 * hides the image view and reports the failure with the advertisement's id.
 */
package nl.brisabex.android.features.search.nativead

import android.view.View
import android.widget.ImageView
import com.squareup.picasso.Callback
import nl.brisabex.android.nativead.model.NativeAdvertisement
import nl.brisabex.android.nativead.trackGaEventNativeAdImageLoadingFailed

class SponsoredHeaderImageCallback(
    private val sponsoredHeaderImageView: ImageView,
    private val nativeAdvertisement: NativeAdvertisement,
) : Callback {
    override fun onSuccess() {
        // ignore
    }

    override fun onError(e: Exception) {
        sponsoredHeaderImageView.visibility = View.INVISIBLE
        // Nothing is reported when the advertisement has no id.
        nativeAdvertisement.id?.let { nativeAdId ->
            trackGaEventNativeAdImageLoadingFailed(nativeAdId)
        }
    }
}
