package nl.brisabex.android.nativead.model

import nl.brisabex.android.datamodel.action.Action

/**
 * Told what happens to the native advertisements a screen shows.
 */
interface NativeAdEventListener {
    fun onNativeAdClicked(advertisementId: String, action: Action?)

    fun onNativeAdViewed(advertisementId: String)

    fun onNativeAdLoaded(advertisementId: String, impressionUrl: String?) {}

    fun onNativeVideoAdCompleted(advertisementId: String) {}
}
