/*
 * Chooses Google Mobile Ads banner sizes for each slot and prepares native-ad loaders, resolving
 * ModuleConfig, Context and HzDebugSettings from Koin on every access, so Koin must be started
 * before any member that calls get is used. getAdSizeForVip picks either one anchored adaptive
 * size or a fixed per-slot list, and the image-viewer list depends on the current screen width in
 * dp. CustomBanners holds custom template ids and asset names.
 */
package com.evtetec.android.core.advertising.banners

import android.annotation.SuppressLint
import android.content.Context

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.evtetec.android.core.advertising.banners.BannerAdSizeType.VIP_IMAGE_VIEWER
import com.evtetec.android.core.advertising.banners.BannerAdSizeType.VIP_MID
import com.evtetec.android.core.advertising.banners.BannerAdSizeType.VIP_RIGHT
import com.evtetec.android.core.advertising.config.ModuleConfig
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.settings.HzDebugSettings
import nl.brisabex.android.capi.json.TargetingConfiguration

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object BannerUtils : KoinComponent {

    @JvmField
    val LEADERBOARD_728_x_90: AdSize = AdSize.LEADERBOARD

    @JvmField
    val FULL_BANNER_SIZE_468_x_60: AdSize = AdSize.FULL_BANNER

    @JvmField
    val MEDIUM_RECTANGLE_300_x_250: AdSize = AdSize.MEDIUM_RECTANGLE

    @JvmField
    val SMALL_BANNER_320_x_50: AdSize = AdSize.BANNER

    @JvmField
    val LARGE_BANNER_320_x_100: AdSize = AdSize.LARGE_BANNER

    @JvmField
    val HALF_PAGE_320_x_240 = AdSize(320, 240)

    @JvmField
    val SMALL_BANNER_180_x_150 = AdSize(180, 150)

    @JvmField
    val SMALL_BANNER_125_x_125 = AdSize(125, 125)

    private val sizesForVipMid = arrayOf(
        MEDIUM_RECTANGLE_300_x_250,
        LARGE_BANNER_320_x_100,
        SMALL_BANNER_320_x_50,
        HALF_PAGE_320_x_240,
        SMALL_BANNER_125_x_125,
        SMALL_BANNER_180_x_150
    )

    private val sizesForVipDescription: Array<AdSize> = arrayOf(
        MEDIUM_RECTANGLE_300_x_250,
        LARGE_BANNER_320_x_100,
        SMALL_BANNER_320_x_50,
        HALF_PAGE_320_x_240
    )

    /**
     * Same array instance as sizesForVipDescription, and sizesForLrpMidPhone below is too, so all
     * three names share one set of elements.
     */
    private val sizesForVipRight: Array<AdSize> = sizesForVipDescription

    @JvmField
    val sizesForLrpMidTablet = arrayOf(
        LEADERBOARD_728_x_90,
        FULL_BANNER_SIZE_468_x_60
    )

    @JvmField
    val sizesForLrpMidPhone: Array<AdSize> = sizesForVipRight

    /**
     * With adaptive banners enabled the slot type is ignored and the result is one adaptive size,
     * or an empty array when context is null; otherwise LRP and VIP_DESCRIPTION fall through to
     * the description sizes.
     */
    @JvmStatic
    fun getAdSizeForVip(context: Context?, type: BannerAdSizeType): Array<AdSize> =
        when {
            get<ModuleConfig>().isAdaptiveBannerEnabled -> {
                context?.let(::getSizeForAdaptiveBanner) ?: arrayOf()
            }

            else -> {
                when (type) {
                    VIP_RIGHT -> sizesForVipRight
                    VIP_MID -> sizesForVipMid
                    VIP_IMAGE_VIEWER -> sizeForVipImageViewer
                    else -> sizesForVipDescription
                }
            }
        }

    /** @suppress */
    private val applicationContext: Context
        get() = get<Context>()

    private val hzDebugSettings get() = get<HzDebugSettings>()
    /**
     * Read from the application context on each access, so it reflects the configuration at call
     * time.
     */
    private val screenWidthDp get() = applicationContext.resources.configuration.screenWidthDp

    /**
     * The width comes from the application context's configuration; the context argument is only
     * passed on to the ads library.
     */
    @JvmStatic
    fun getSizeForAdaptiveBanner(context: Context): Array<AdSize> = arrayOf(
        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            context,
            screenWidthDp
        )
    )

    private val sizeForVipImageViewer: Array<AdSize>
        @SuppressLint("VisibleForTests")
        get() = when {
            // Example: an 800 dp screen is at least 728 wide and gets 728x90 and 468x60; a 411 dp
            // screen gets 320x100 and 320x50.
            screenWidthDp >= LEADERBOARD_728_x_90.width -> sizesForLrpMidTablet
            else -> {
                arrayOf(
                    LARGE_BANNER_320_x_100,
                    SMALL_BANNER_320_x_50
                )
            }
        }

    @JvmStatic
    val isFromTestDevice: Boolean
        /**
         * True only in debug builds whose debug settings mark banners as a test device; release
         * builds never read the settings because && short-circuits.
         */
        @SuppressLint("VisibleForTests")
        get() = BaseApplication.isDebug && hzDebugSettings.isBannersTestDevice

    /**
     * Returns an unstarted AdLoader builder for the configuration's ad unit, asking for one image
     * per ad and URLs for image assets.
     */
    @JvmStatic
    fun getCustomBannersLoaderBuilder(
        targetingConfiguration: TargetingConfiguration
    ): AdLoader.Builder =
        AdLoader.Builder(applicationContext, targetingConfiguration.adUnitId)
            .withNativeAdOptions(
                NativeAdOptions.Builder().setMediaAspectRatio(1)
                    .setRequestMultipleImages(false)
                    .setReturnUrlsForImageAssets(true).build()
            )

    object CustomBanners {
        // Template IDs
        enum class Template(@JvmField val id: String) {
            VIP_INSURANCE_POSITION("11734893"),
            /**
             * FEED and ONBOARDING share one template id.
             */
            FEED("11744713"),
            ONBOARDING("11744713"),
            VIP_SECOND_POSITION("11746206")
        }

        // Assets names
        const val ADVERTISER_NAME = "advertiser_name"
        const val SUPPLIED_BY_LABEL = "supplied_by"
        const val AFM_WARNING = "afm_warning"
        const val HEADLINE = "text"
        const val IMAGE = "image"
        const val SECTION_HEADER = "section_header"
        const val LOGO = "logo"
    }
}
