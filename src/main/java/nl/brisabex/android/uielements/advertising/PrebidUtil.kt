package nl.brisabex.android.uielements.advertising

import android.content.Context
import android.view.View
import nl.brisabex.android.service.AbbaTestController
import org.prebid.mobile.AdSize
import org.prebid.mobile.Host
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.addendum.AdViewUtils
import org.prebid.mobile.addendum.PbFindSizeError
import timber.log.Timber

/**
 * Prebid header bidding: the SDK set-up at app start and the size of a Prebid creative shown in a
 * banner view.
 */
object PrebidUtil {

    private const val PREBID_ACCOUNT_ID = "YOUR_PREBID_ACCOUNT_ID"
    private const val PREBID_SERVER_HOST = "https://prebid-server.example/openrtb2/auction"
    private const val PREBID_TIMEOUT_MILLIS = 2000

    fun interface CreativeSizeListener {
        /** [size] is null when the view holds no Prebid creative. */
        fun onSize(size: AdSize?)
    }

    /**
     * With the web-view diagnostics experiment on, the initialisation result is logged.
     */
    @JvmStatic
    fun initialize(context: Context, abbaTestController: AbbaTestController) {
        PrebidMobile.setPrebidServerAccountId(PREBID_ACCOUNT_ID)
        PrebidMobile.setPrebidServerHost(Host.createCustomHost(PREBID_SERVER_HOST))
        PrebidMobile.setTimeoutMillis(PREBID_TIMEOUT_MILLIS)
        val logStatus = abbaTestController.isWebViewCrashPreventionEnabled()
        PrebidMobile.initializeSdk(context.applicationContext) { status ->
            if (logStatus) {
                Timber.d("Prebid initialisation: %s %s", status, status.description)
            }
        }
    }

    @JvmStatic
    fun findPrebidCreativeSize(adView: View, listener: CreativeSizeListener) {
        AdViewUtils.findPrebidCreativeSize(adView, object : AdViewUtils.PbFindSizeListener {
            override fun success(width: Int, height: Int) {
                listener.onSize(AdSize(width, height))
            }

            override fun failure(error: PbFindSizeError) {
                listener.onSize(null)
            }
        })
    }
}
