/*
 * Binds a native ad row. Clicks report the adapter position and the item view. update hooks up
 * viewability tracking, loads the first picture and sets the advertiser and description texts.
 */
package nl.brisabex.android.features.theme.landing.adapter.view

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.utils.imagecaching.ImageManager
import nl.brisabex.android.databinding.ThemePageNativeAdBinding
import nl.brisabex.android.features.theme.model.ThemeItem
import nl.brisabex.android.nativead.trackGaEventNativeAdViewability
import nl.brisabex.android.nativead.view.AdViewabilityTracker
import nl.brisabex.android.utils.safeAdapterPosition

class ThemeNativeAdViewHolder(
    itemView: View,
    private val onClicked: (Int, View) -> Unit,
    private val imageManager: ImageManager
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ThemePageNativeAdBinding.bind(itemView)

    init {
        binding.root.setOnClickListener { view ->
            safeAdapterPosition
                ?.let { position -> onClicked(position, itemView) }
        }
    }

    @SuppressLint("SetTextI18n")
    fun update(themeNativeAd: ThemeItem.ThemeNativeAdvertisement, viewabilityTracker: AdViewabilityTracker) {
        // When the first picture has no large URL, the method returns before any tracking, image
        // or text is set, so the views keep their earlier content.
        val imageUrl = themeNativeAd.media?.pictures?.getOrNull(0)?.large ?: return
        binding.themeNativeAdContainer.trackGaEventNativeAdViewability(themeNativeAd.nativeAd, viewabilityTracker)
        imageManager.loadBitmapInBackground(imageUrl, binding.nativeAdImageView)
        // A null sponsoredLabel leaves the advertiser text as it was, unlike the description,
        // which falls back to empty.
        themeNativeAd.sponsoredLabel?.let { binding.nativeAdAdvertiser.text = it }

        binding.nativeAdDescription.text =  themeNativeAd.body?.description ?: ""
    }

}
