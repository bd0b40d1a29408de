/*
 * Holds a loaded custom-format native ad for one banner slot and tells a listener when it arrives.
 * displayAd stores the ad and reports success with the slot's position. destroy drops the listener
 * and destroys any stored ad, so a displayAd call made after destroy stores the ad without
 * notifying anyone.
 */
package nl.brisabex.android.activity.vip

import androidx.compose.runtime.internal.StabilityInferred

import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import nl.brisabex.android.utils.BannerTargetingPosition

@StabilityInferred(parameters = 0)
public class VipCustomBanner(val position: BannerTargetingPosition?, val viewId: Int, val viewStubId: Int, private var listener: BannerLoadedListener?) {

    var contents: NativeCustomFormatAd? = null

    public interface BannerLoadedListener {
        public fun onFailure()

        public fun onSuccess(position: BannerTargetingPosition?)
    }

    public fun displayAd(customFormatAd: NativeCustomFormatAd?) {
        this.contents = customFormatAd
        val bannerLoadedListener: BannerLoadedListener? = this.listener
        if (bannerLoadedListener != null) {
            bannerLoadedListener.onSuccess(this.position)
        }
    }

    public fun destroy() {
        this.listener = null
        val nativeCustomFormatAd: NativeCustomFormatAd? = this.contents
        if (nativeCustomFormatAd != null) {
            nativeCustomFormatAd.destroy()
        }
    }
}
