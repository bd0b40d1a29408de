/*
 * Forwards the AdSense native load results of one AdsenseNativeViewLoader. Both callbacks stop
 * once the loader is destroyed and otherwise leave a crash-analytics breadcrumb. When a position
 * has been recorded, they post adsenseStatusChanged for that position to the main thread.
 */
package nl.brisabex.android.uielements.advertising

import nl.brisabex.android.utils.MpCrashAnalytics
import com.google.android.gms.ads.afsn.AdListener

class LoaderAdListener(private val loader: AdsenseNativeViewLoader) : AdListener() {

    override fun onAdFailedToLoad(errorCode: Int) {
        if (loader.isDestroyed) {
            return
        }

        MpCrashAnalytics.leaveBreadcrumb("Failed to load native adsense with code $errorCode position:${loader.currentPosition}")

        // The listener and the position are read inside the posted block, so a destroy between
        // posting and running leaves nothing to notify, and the latest position is the one
        // reported.
        if (loader.currentPosition > -1) {
            loader.uiHandler.post {
                val currentAdvertisingUpdatedListener = loader.advertisingUpdatedListener
                if (currentAdvertisingUpdatedListener != null) {
                    currentAdvertisingUpdatedListener.adsenseStatusChanged(loader.currentPosition)
                }
            }
        }
    }

    override fun onAdLoaded() {
        if (loader.isDestroyed) {
            return
        }

        MpCrashAnalytics.leaveBreadcrumb("Native adsense loaded. Buffered ${loader.adsLoadedCount()} position:${loader.currentPosition}")

        // Same flow as the failure case, so a listener gets the same status-changed call for a
        // load and for a failure and must query the loader to tell them apart.
        if (loader.currentPosition > -1) {
            loader.uiHandler.post {
                val currentAdvertisingUpdatedListener = loader.advertisingUpdatedListener
                if (currentAdvertisingUpdatedListener != null) {
                    currentAdvertisingUpdatedListener.adsenseStatusChanged(loader.currentPosition)
                }
            }
        }
    }
}
