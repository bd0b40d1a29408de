/*
 * Requests a Criteo bid for a banner and writes it into the targeting parameters. It then builds
 * an Ad Manager request, passes it through prebid and loads the ad into the view. Ad units are
 * kept in adUnitMap by ad unit id, and each new id re-initializes Criteo with all known units plus
 * the new one. showDFPBannerForSearch returns true once the bid request is started and false when
 * the id is missing or initialization fails. The ad itself loads later, inside the bid callback.
 */
package nl.brisabex.android.uielements.advertising

import android.app.Application

import com.criteo.publisher.Bid
import com.criteo.publisher.Criteo
import com.criteo.publisher.CriteoInitException
import com.criteo.publisher.model.AdSize
import com.criteo.publisher.model.BannerAdUnit
import com.google.android.gms.ads.admanager.AdManagerAdView

import nl.brisabex.android.MpApplication
import nl.brisabex.android.capi.json.TargetingConfiguration
import nl.brisabex.android.utils.BannerUtils

object CriteoUtil {

    /**
     * key of the additional parameter to publish to the [TargetingConfiguration]
     */
    private const val TARGETING_KEY_FOR_SIZE = "crt_size"
    /**
     * Values for both keys are stored as single-element lists.
     */
    private const val TARGETING_KEY_FOR_CPM = "crt_cpm"

    /**
     * Every unit registered through showDFPBannerForSearch uses this size.
     */
    private val srpCriteoAdSize = AdSize(320, 240)
    private val adUnitMap = mutableMapOf<String, BannerAdUnit>()

    private fun initializeNewCriteoAdUnit(application: Application, adUnitId: String, criteoAdSize: AdSize) {
        // A repeated id skips re-initialization.
        if (adUnitMap.containsKey(adUnitId)) return
        val adUnit = BannerAdUnit(adUnitId, criteoAdSize)

        // The builder gets every stored unit plus the new one, so earlier units stay registered.
        Criteo.Builder(application, "CRITEO_PUBLISHER_ID")
            .adUnits(adUnitMap.values + adUnit)
            .debugLogsEnabled(false)
            .init()

        // Stored only after init succeeds; if init throws, the map is unchanged and the next call
        // retries.
        adUnitMap[adUnitId] = adUnit
    }

    private fun updateTargetingConfigWithCriteoBid(criteoAdUnit: BannerAdUnit, bid: Bid?, targetingConfiguration: TargetingConfiguration) {
        // Without a bid the targeting is left unchanged, but the request is still built and
        // loaded.
        if (bid == null) return

        val adSize = criteoAdUnit.size.formattedSize
        val price = bid.price.toString()

        // Creates the map when absent and stores it back, so the request builder sees it; existing
        // crt keys are overwritten.
        val parameterMap = targetingConfiguration.additionalParameters ?: hashMapOf()
        targetingConfiguration.additionalParameters = parameterMap
        parameterMap[TARGETING_KEY_FOR_SIZE] = listOf(adSize)
        parameterMap[TARGETING_KEY_FOR_CPM] = listOf(price)
    }

    fun showDFPBannerForSearch(
        prebidAdSizes: Array<com.google.android.gms.ads.AdSize>,
        adManagerAdView: AdManagerAdView,
        prebidAdUnitHelper: AdUnitHelper,
        targetingConfiguration: TargetingConfiguration
    ) : Boolean {
        val adUnitId = adManagerAdView.adUnitId ?: return false

        try {
            initializeNewCriteoAdUnit(
                application = MpApplication.getInstance(),
                adUnitId = adUnitId,
                criteoAdSize = srpCriteoAdSize
            )
        } catch (exception: CriteoInitException) {
            return false
        }

        val criteo = Criteo.getInstance()

        // Guards the lookup even though initialization just stored the unit.
        val criteoAdUnit = adUnitMap[adUnitId] ?: return false

        // The callback receives a nullable bid and runs after this function has already returned
        // true.
        criteo.loadBid(criteoAdUnit) { criteoBid ->
            updateTargetingConfigWithCriteoBid(criteoAdUnit, criteoBid, targetingConfiguration)
            val adManagerAdRequest =
                BannerUtils.getAdManagerAdRequestBuilder(targetingConfiguration).apply {
                    criteoBid?.let {
                        criteo.enrichAdObjectWithBid(this, criteoBid)
                    }
                }.build()
            // Without a prebid unit the callback ends and no ad is loaded.
            val prebidAdUnit = prebidAdUnitHelper.getAdUnitForLrp(prebidAdSizes) ?: return@loadBid

            // Now that we got our adManagerAdRequest ready, we can submit it to the prebid SDK and display if any ad is available
            prebidAdUnit.fetchDemand(adManagerAdRequest) {
                // The same request is loaded once prebid's fetch completes, whatever its result.
                adManagerAdView.loadAd(adManagerAdRequest)
            }
        }

        return true
    }

}
