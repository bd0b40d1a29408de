/*
 * Builds Prebid banner ad units for VIP placements and the LRP placement, and starts a demand
 * fetch before an Ad Manager banner loads. A VIP position maps to a placement id through the enum
 * and to a BannerAdSizeType, whose sizes come from BannerUtils. Both paths end in prebidAdUnitFor,
 * which returns null when there are no sizes. A caller then passes the unit, the request and the
 * view to fetchAdUnitDemand.
 */
package nl.brisabex.android.uielements.advertising

import android.content.Context
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.evtetec.android.core.advertising.banners.BannerAdSizeType
import com.evtetec.android.core.advertising.banners.BannerUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.prebid.mobile.AdUnit
import org.prebid.mobile.BannerAdUnit
import com.google.android.gms.ads.AdSize

open class AdUnitHelper(
    private val context: Context,
) {

    enum class HBPositionVip(val placementId: BannerPlacementId) {
        VIP_MID_TABLET(BannerPlacementId.VIP_TABLET),
        VIP_MID_PHONE(BannerPlacementId.VIP_PHONE),
        VIP_PHOTOS(BannerPlacementId.VIP_GALLERY),
        VIP_DESCRIPTION(BannerPlacementId.VIP_DESCRIPTION),
    }

    companion object : KoinComponent {

        /**
         * Resolves the Context through Koin, so a Context must be registered with Koin before this
         * is called.
         */
        @JvmStatic
        fun getInstance(): AdUnitHelper = AdUnitHelper(get())
    }

    fun fetchAdUnitDemand(
        adUnit: AdUnit,
        adRequest: AdManagerAdRequest,
        adView: AdManagerAdView,
    ) {
        // Without an ad unit id or any sizes, neither the fetch nor the ad load happens; otherwise
        // the ad loads inside the fetch completion callback, which ignores the result code.
        if (adView.adUnitId != null && !adView.adSizes.isNullOrEmpty()) {
            adUnit.fetchDemand(adRequest) {
                adView.loadAd(adRequest)
            }
        }
    }

    fun getAdUnitForVip(
        hbPositionVip: HBPositionVip,
    ): AdUnit? {
        return prebidAdUnitFor(
            sizes = BannerUtils.getAdSizeForVip(context, toBannerAdSizeType(hbPositionVip)),
            id = hbPositionVip.placementId,
        )
    }

    fun getAdUnitForLrp(
        adSizes: Array<AdSize>,
    ): AdUnit? {
        return prebidAdUnitFor(adSizes, BannerPlacementId.LRP)
    }

    /**
     * The first size becomes the primary size; for example, sizes [320x50, 300x250] give a unit of
     * 320x50.
     */
    private fun prebidAdUnitFor(sizes: Array<AdSize>, id: BannerPlacementId): BannerAdUnit? {
        if (sizes.isNotEmpty()) {
            val prebidAdUnit = BannerAdUnit(
                id.getValue(context),
                sizes[0].width,
                sizes[0].height,
            )

            // Loops over every size, the first one included, so the primary size is also added as
            // an additional size.
            sizes.forEach {
                prebidAdUnit.addAdditionalSize(it.width, it.height)
            }

            return prebidAdUnit
        }

        return null
    }

    /**
     * The when is exhaustive over the enum, so a new HBPositionVip constant won't compile until it
     * is mapped here.
     */
    private fun toBannerAdSizeType(placement: HBPositionVip): BannerAdSizeType {
        return when (placement) {
            HBPositionVip.VIP_MID_TABLET -> BannerAdSizeType.VIP_RIGHT
            HBPositionVip.VIP_MID_PHONE -> BannerAdSizeType.VIP_MID
            HBPositionVip.VIP_DESCRIPTION -> BannerAdSizeType.VIP_DESCRIPTION
            HBPositionVip.VIP_PHOTOS -> BannerAdSizeType.VIP_IMAGE_VIEWER
        }
    }
}
