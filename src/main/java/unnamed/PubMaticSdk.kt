/*
 * Builds a PubMatic OpenWrap banner that serves through a Google Ad Manager (DFP) event handler.
 * createPobMaticAdView first initializes the SDK if needed, then creates the event handler,
 * registers a listener that fills each ad request with targeting data, and builds the banner view
 * around that handler. Debug builds replace the publisher, profile and ad unit ids with test
 * values and turn on test mode, bid summary and debug state. The companion's isInitialized flag is
 * shared by all instances and set only by init, and handleUserConsent has no effect until init has
 * run.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.evtetec.android.base.BaseApplication
import nl.brisabex.android.utils.MpCrashAnalytics
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler

import java.net.MalformedURLException
import java.net.URL

class PubMaticSdk {

    @SuppressLint("MissingPermission")
    fun createPobMaticAdView(
        context: Context?,
        adConfig: BannerAdConfig,
        additionalTargetingData: PubMaticAdditionalTargetingData,
        adListener: AdListener? = null
    ): POBBannerView? {
        // Initialization happens before the null-context check, so the SDK is set up even when no
        // view is returned.
        if (!isInitialized) {
            PubMaticSdk.init()
        }

        // With no context, neither the handler nor the banner view is created.
        if (context == null) {
            return null
        }

        // The handler must exist and carry its targeting listener before the banner view is built,
        // because the view takes it in its constructor.
        val adEventHandler = createAdEventHandler(context, adConfig.adUnitId, adConfig.adSizes)
        setAdditionalTargeting(adEventHandler, additionalTargetingData)

        val pubMaticBannerView = createPubMaticBannerView(context, adConfig.adUnitId, adEventHandler)
        // Without an AdListener, the banner view's listener is left unchanged.
        adListener?.let {
            pubMaticBannerView.listener = PubMaticBannerListener(it)
        }
        return pubMaticBannerView

    }

    private fun createAdEventHandler(context: Context, dfpAdUnitId: String, adSizes: Array<out AdSize>): DFPBannerEventHandler {
        // The spread operator passes each requested AdSize as a separate vararg argument.
        return DFPBannerEventHandler(context, getAdUnitIdForRequest(dfpAdUnitId), *adSizes)
    }

    private fun createPubMaticBannerView(
        context: Context,
        dfpAdUnitId: String,
        eventHandler: DFPBannerEventHandler,
    ): POBBannerView {
        val bannerView = POBBannerView(
            context,
            getPublisherId(),
            getProfileId(context.resources),
            getAdUnitIdForRequest(dfpAdUnitId),
            eventHandler
        )
        val debug = BaseApplication.isDebug()
        // The ad request may be null, in which case none of the debug flags are applied.
        bannerView.adRequest?.apply {
            enableTestMode(debug)
            enableBidSummary(debug)
            enableDebugState(debug)
        }
        return bannerView
    }

    /**
     * In a debug build, every input maps to TEST_AD_UNIT_ID, and both the handler and the banner
     * view call this, so they always request the same unit.
     */
    private fun getAdUnitIdForRequest(dfpAdUnitId: String): String {
        return if (BaseApplication.isDebug()) TEST_AD_UNIT_ID else dfpAdUnitId
    }

    /**
     * Release builds read the profile id from an integer resource.
     */
    private fun getProfileId(resources: Resources) =
        if (BaseApplication.isDebug()) TEST_PROFILE_ID else resources.getInteger(R.integer.pubMaticProfileId)

    private fun getPublisherId(): String = if (BaseApplication.isDebug()) TEST_PUBLISHER_ID else PUBMATIC_PUBLISHER_ID

    private fun setAdditionalTargeting(
        handler: DFPBannerEventHandler,
        additionalTargetingData: PubMaticAdditionalTargetingData
    ): DFPBannerEventHandler {
        // The lambda reads location and targeting when it is invoked rather than when it is
        // registered, so it picks up provider values current at that time.
        handler.setConfigListener { _, request, _ ->
            additionalTargetingData.locationProvider.location?.let { request.setLocation(it) }

            // Null and empty content URLs are both skipped.
            TargetingHelper.provideContentUrl(additionalTargetingData.targetingConfiguration)
                ?.takeIf { it.isNotEmpty() }
                ?.let { request.setContentUrl(it) }

            TargetingHelper.publisherProvidedId?.let {
                request.setPublisherProvidedId(it)
            }

            val bannerCustomTargeting = TargetingHelper.provideBannerCustomTargeting(
                additionalTargetingData.targetingConfiguration,
                additionalTargetingData.locationProvider
            )

            bannerCustomTargeting.forEach { (key, value) ->
                request.addCustomTargeting(key, value)
            }
        }
        return handler
    }

    companion object {
        /**
         * Written only inside init under lock, but read without the lock elsewhere.
         */
        private var isInitialized: Boolean = false
        private val lock = Any()

        private const val PUBMATIC_PUBLISHER_ID = "YOUR_PUBMATIC_PUBLISHER_ID"

        private const val TEST_PUBLISHER_ID = "156276"
        private const val TEST_PROFILE_ID = 1165
        private const val TEST_AD_UNIT_ID = "/15671365/pm_sdk/PMSDK-Demo-App-Banner"

        fun init() {
            synchronized(lock) {
                if (BaseApplication.isDebug()) {
                    OpenWrapSDK.setLogLevel(OpenWrapSDK.LogLevel.All)
                } else {
                    OpenWrapSDK.setLogLevel(OpenWrapSDK.LogLevel.Off)
                }
                OpenWrapSDK.setGDPREnabled(true)
                val applicationInfo = POBApplicationInfo()
                // If the URL is malformed, the exception is logged, application info is not set,
                // and the SDK is still marked initialized.
                try {
                    applicationInfo.storeURL =
                        URL("http://play.google.com/store/apps/details?id=com.example.app")
                    OpenWrapSDK.setApplicationInfo(applicationInfo)
                } catch (e: MalformedURLException) {
                    MpCrashAnalytics.logException(e)
                }
                isInitialized = true
            }
        }

        fun handleUserConsent(userHasConsent: Boolean) {
            // Consent given before init is dropped and is not applied later.
            if (!isInitialized) return

            OpenWrapSDK.setGDPRConsent(if (userHasConsent) "0" else "1")
        }
    }
}
