/*
 * Builds Google search ad views and DynamicHeightSearchAdRequest objects for search results,
 * browse lists, home feeds, zero-result pages and VIP screens. Views come from getView, which
 * takes an ad unit id read from string resources. Requests start from one of two base builders:
 * getSearchAdRequestBuilder, fully styled, or getSearchAdRequestBuilderAfshOverAfs, minimal.
 * Public methods then add colours, channel, page and position-specific advanced options before
 * calling build. Dimensions and host language are read once, when the object is first touched,
 * through MpApplication's context, so that context must already exist by then.
 */
package nl.brisabex.android.utils

import android.content.Context

import androidx.core.content.ContextCompat

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.search.DynamicHeightSearchAdRequest
import com.google.android.gms.ads.search.SearchAdView
import com.evtetec.android.core.appresources.R
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.settings.HzDebugSettings
import nl.brisabex.android.datamodel.MpCategory
import com.evtetec.android.core.advertising.adsense.AdsensePosition
import unnamed.DisplayMetricsUtils

import java.util.Locale

import kotlin.jvm.JvmStatic

import nl.brisabex.android.MpApplication
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.uielements.advertising.AdsenseChannelBuilder

import timber.log.Timber

object AdsenseUtils {

    private const val NATIVE_TEMPLATE_STYLE_ID_AFS: String = "3930235271"
    private const val NATIVE_TEMPLATE_STYLE_ID_AFSH: String = "4453956309"
    /**
     * Subtracted from the view width before it becomes csa_width; for example, a viewWidth of 360
     * gives 359.0.
     */
    private const val MAGIC_CORRECTION_VALUE = 1
    /**
     * Passed to setNumber in both base builders, so each request asks for a single ad.
     */
    private const val NUMBER_OF_ADSENSE_ADS = 1

    /**
     * These dp values are computed once, at object initialization, from the application resources,
     * so later configuration changes do not update them.
     */
    private val snippetDimensionDP = DisplayMetricsUtils.convertPixelsToDp(MpApplication.getAppContext().resources.getDimension(R.dimen.snippetThumbHeight))
    private val marginDimensionDP = DisplayMetricsUtils.convertPixelsToDp(MpApplication.getAppContext().resources.getDimension(
            com.evtetec.android.core.designsystemtokens.R.dimen.spacingS
    ))
    /**
     * Upper bound for the shopping ad width when a caller asks for it to be capped; compared as a
     * Float in Math.min.
     */
    private val maxBorderWidthDP = DisplayMetricsUtils.convertPixelsToDp(MpApplication.getAppContext().resources.getDimension(R.dimen.maxBorderLayoutWidth))
    /**
     * Captured once, so a locale change while the process runs is not reflected in later requests.
     */
    private val hostLanguage = Locale.getDefault().language

    /**
     * Adds a square icon to the left of the ad, sized to the snippet thumbnail height. It gets
     * half the standard margin before it and the full margin after; for example, an 8 dp margin
     * gives 4 before and 8 after.
     */
    private fun addClickableAdsenseImage(builder: DynamicHeightSearchAdRequest.Builder) {
        val snippetDimensionDP = this.snippetDimensionDP

        builder.run {
            setAdvancedOptionValue("csa_adIconWidth", snippetDimensionDP.toString())
            setAdvancedOptionValue("csa_adIconHeight", snippetDimensionDP.toString())
            setAdvancedOptionValue("csa_adIconLocation", "ad-left")

            val marginDimensionDP = AdsenseUtils.marginDimensionDP
            setAdvancedOptionValue("csa_adIconSpacingBefore", (marginDimensionDP / 2).toString())
            setAdvancedOptionValue("csa_adIconSpacingAfter", marginDimensionDP.toString())
            setAdvancedOptionValue("csa_adIconSpacingAbove", "0")
            setAdvancedOptionValue("csa_adIconSpacingBelow", "16")

            setAdvancedOptionValue("csa_adIconUrl", "https://cdn.example/adsense_app_placeholder_android.png")
        }
    }

    @JvmStatic
    fun getAdsenseForSearchView(context: Context, isSearch: Boolean): SearchAdView {
        return getView(context, context.getString(if (isSearch) R.string.adsenseIdSearch else R.string.adsenseIdBrowse))
    }

    @JvmStatic
    fun getAdsenseForShoppingView(context: Context, isSearch: Boolean): SearchAdView {
        // Fills the shopping ad unit format with "srp" for searches or "cat" otherwise.
        return getView(context, context.getString(R.string.adsenseForShoppingLrpFormat, if (isSearch) "srp" else "cat"))
    }

    /**
     * Resolves the colour through the application context and masks off the alpha byte; for
     * example, 0xFF336699 becomes "#336699".
     */
    private fun getColorString(colorResource: Int): String {
        return String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(MpApplication.getAppContext(), colorResource))
    }

    @JvmStatic
    fun getFeedsAdsenseView(context: Context): SearchAdView {
        return getView(context, context.getString(R.string.adsenseWithAfshSupportOnHomeFeeds))
    }

    @JvmStatic
    fun getLrpListAdsenseView(context: Context): SearchAdView {
        return getView(context, context.getString(R.string.adsenseWithAfshSupportOnLRP))
    }

    @JvmStatic
    fun getQuery(currentSearch: SearchParams): String {
        return StringBuilder().run {
            if (currentSearch.searchTerm != null) {
                append(currentSearch.searchTerm!!).append(" ")
            }
            if (currentSearch.mostDetailedCategory != null) {
                val cat = currentSearch.mostDetailedCategory
                append(cat!!.replace(" |", ""))
            }

            this.toString()
        }
    }

    /**
     * A width of zero or less skips setCssWidth and leaves the builder default. Title, description
     * and domain text all use size 11 with matching line heights. Site links, seller ratings and
     * click-to-call start disabled; getStyledRequestForZSRP turns them back on.
     */
    private fun getSearchAdRequestBuilder(query: String, adWidth: Int): DynamicHeightSearchAdRequest.Builder {
        return DynamicHeightSearchAdRequest.Builder().apply {
            if (adWidth > 0) {
                setCssWidth(adWidth)
            }
            setIsLocationEnabled(true)
            setIsTitleUnderlined(false)
            setIsSiteLinksEnabled(false)
            setIsSellerRatingsEnabled(false)
            setQuery(query)
            setLongerHeadlines(false)
            setDetailedAttribution(false)
            setIsPlusOnesEnabled(false)
            setIsClickToCallEnabled(false)
            setIsTitleBold(true)
            setFontSizeTitle(11)
            setFontSizeDescription(11)
            setFontSizeDomainLink(11)
            setHostLanguage(hostLanguage)
            setNumber(NUMBER_OF_ADSENSE_ADS)
            // Test ads are requested only in debug builds whose debug settings mark the device as
            // a banners test device.
            setAdTest(BaseApplication.isDebug() && HzDebugSettings().isBannersTestDevice)
            setAdvancedOptionValue("csa_reviewExtension", "false")
            setAdvancedOptionValue("csa_lineHeightTitle", "11")
            setAdvancedOptionValue("csa_lineHeightDescription", "11")
            setAdvancedOptionValue("csa_lineHeightDomainLink", "11")
        }
    }

    /**
     * Sets only width, query, language, ad count and test flag. Appearance is left to the style id
     * that getStyledRequestForAfshOverAfs adds.
     */
    private fun getSearchAdRequestBuilderAfshOverAfs(query: String, adWidth: Int): DynamicHeightSearchAdRequest.Builder {
        return DynamicHeightSearchAdRequest.Builder()
                .apply {
                    if (adWidth > 0) {
                        setCssWidth(adWidth)
                    }
                    setQuery(query)
                    setHostLanguage(hostLanguage)
                    setNumber(NUMBER_OF_ADSENSE_ADS)
                    setAdTest(BaseApplication.isDebug() && HzDebugSettings().isBannersTestDevice)
                }
    }

    /**
     * The caller supplies the background colour resource; text, title and domain colours are fixed
     * resources. The index is used as the page and logged together with the channel.
     */
    private fun getStyledRequestBuilder(
            currentSearch: SearchParams,
            uniqueAdIndex: Int,
            adSenseBack: Int,
            viewWidth: Int,
            enrichedChannelsForPosition: String
    ): DynamicHeightSearchAdRequest.Builder {
        Timber.d("Adsense channel:$enrichedChannelsForPosition for position: $uniqueAdIndex")
        return getSearchAdRequestBuilder(getQuery(currentSearch), viewWidth)
                .setColorBackground(getColorString(adSenseBack))
                .setColorText(getColorString(R.color.adSenseText))
                .setColorTitleLink(getColorString(R.color.adSenseTitle))
                .setColorDomainLink(getColorString(R.color.adSenseUrl))
                .setChannel(enrichedChannelsForPosition)
                .setPage(uniqueAdIndex)
    }

    @JvmStatic
    fun getStyledRequestForAfshOverAfs(query: String, adPage: Int, channels: String, viewWidth: Int, styleId: String): DynamicHeightSearchAdRequest {
        Timber.d("Ads: Requesting AFSH over AFS (styleId: $styleId), adPage $adPage, viewWidth: $viewWidth and query:$query")

        return getSearchAdRequestBuilderAfshOverAfs(query, viewWidth)
                .apply {
                    setChannel(channels)
                    setPage(adPage)
                    setStyleId(styleId)
                }
                .build()

    }

    @JvmStatic
    fun getStyledRequestForSearch(
            currentSearch: SearchParams,
            uniqueAdIndex: Int,
            adSenseBack: Int,
            channels: String,
            position: AdsensePosition,
            viewWidth: Int,
            isAdsenseForShopping: Boolean,
            limitMaxWidth: Boolean
    ): DynamicHeightSearchAdRequest {
        val builder = getStyledRequestBuilder(currentSearch, uniqueAdIndex, adSenseBack, viewWidth, channels)

        if (isAdsenseForShopping) {
            val adsenseViewWidth = if (limitMaxWidth) Math.min((viewWidth - MAGIC_CORRECTION_VALUE).toFloat(), maxBorderWidthDP) else (viewWidth - MAGIC_CORRECTION_VALUE).toFloat()
            Timber.d("Ads: Requesting Adsense for shopping for position $position, viewWidth: $viewWidth index:$uniqueAdIndex and query:${getQuery(currentSearch)} adsenseViewWidth:$adsenseViewWidth viewWidth:$viewWidth")
            builder.run {
                setAdvancedOptionValue("csa_adType", "plas")
                setAdvancedOptionValue("csa_height", "250")
                setAdvancedOptionValue("csa_width", adsenseViewWidth.toString())
                // Repeats the page index as the "adpage" advanced option, next to the setPage call
                // made in getStyledRequestBuilder.
                setAdvancedOptionValue("adpage", uniqueAdIndex.toString())

                // Shopping ads on other positions get no csa_styleId and keep the colours from the
                // styled builder.
                if (position == AdsensePosition.LRP_LIST || position == AdsensePosition.ZSRP) {
                    setAdvancedOptionValue("csa_styleId", NATIVE_TEMPLATE_STYLE_ID_AFSH)
                }
            }
        } else {
            when (position) {
                AdsensePosition.LRP_LIST -> {
                    builder.setAdvancedOptionValue("csa_styleId", NATIVE_TEMPLATE_STYLE_ID_AFS)
                    // Only on listing position we add an clickable adsense image.
                    addClickableAdsenseImage(builder)
                }

                AdsensePosition.ZSRP -> builder.setAdvancedOptionValue("csa_styleId", NATIVE_TEMPLATE_STYLE_ID_AFS)

                else -> {
                }
            }
        }

        return builder.build()
    }

    @JvmStatic
    fun getStyledRequestForZSRP(
            currentSearch: SearchParams,
            uniqueAdIndex: Int,
            adSenseBack: Int,
            channels: String,
            viewWidth: Int,
            isAdsenseForShopping: Boolean): DynamicHeightSearchAdRequest {
        val builder = getStyledRequestBuilder(currentSearch, uniqueAdIndex, adSenseBack, viewWidth, channels)

        if (isAdsenseForShopping) {
            val adsenseViewWidth = Math.min((viewWidth - MAGIC_CORRECTION_VALUE).toFloat(), maxBorderWidthDP)
            builder.setAdvancedOptionValue("csa_adType", "plas")
            builder.setAdvancedOptionValue("csa_height", "250")
            builder.setAdvancedOptionValue("csa_width", adsenseViewWidth.toString() + "")
        } else {
            // Non-shopping zero-result ads turn back on the extensions that the base builder
            // disabled.
            builder.setIsClickToCallEnabled(true)
            builder.setIsLocationEnabled(true)
            builder.setIsSellerRatingsEnabled(true)
            builder.setIsSiteLinksEnabled(true)
        }
        return builder.build()
    }

    @JvmStatic
    fun getView(context: Context, adUnitId: String): SearchAdView {
        return SearchAdView(context).apply {
            adSize = AdSize.SEARCH
            this.adUnitId = adUnitId
        }
    }

    /**
     * Delegates the channel string for a VIP position and category to AdsenseChannelBuilder.
     */
    fun getChannelsForVip(position: AdsensePosition, category: MpCategory): String {
        return AdsenseChannelBuilder(position, category).build()
    }

    /**
     * Uses the VIP colour resources instead of a caller-supplied background. Shopping ads take the
     * capped width, an "adpage" option and the AFSH style id; all other ads take the AFS style id.
     */
    fun getStyledRequestForAd(query: String, adPage: Int, channels: String, viewWidth: Int, isAdSenseForShopping: Boolean): DynamicHeightSearchAdRequest {
        Timber.d("Ads: Requesting Adsense for shopping VIP for adPage $adPage, viewWidth: $viewWidth and query:$query")
        return getSearchAdRequestBuilder(query, viewWidth)
                .apply {
                    setColorBackground(getColorString(R.color.vipAdSenseBack))
                    setColorText(getColorString(R.color.vipAdSenseText))
                    setColorTitleLink(getColorString(R.color.vipAdSenseLink))

                    // Border uses the background color.
                    setColorBorder(getColorString(R.color.vipAdSenseBack))
                    setChannel(channels)
                    setPage(adPage)

                    if (isAdSenseForShopping) {
                        val adsenseViewWidth = Math.min((viewWidth - MAGIC_CORRECTION_VALUE).toFloat(), maxBorderWidthDP)
                        setAdvancedOptionValue("csa_adType", "plas")
                        setAdvancedOptionValue("csa_height", "250")
                        setAdvancedOptionValue("csa_width", adsenseViewWidth.toString() + "")
                        setAdvancedOptionValue("adpage", adPage.toString())
                        setAdvancedOptionValue("csa_styleId", NATIVE_TEMPLATE_STYLE_ID_AFSH)
                    } else {
                        setAdvancedOptionValue("csa_styleId", NATIVE_TEMPLATE_STYLE_ID_AFS)
                    }
                }
                .build()
    }

    @JvmStatic
    fun getStyledRequestForAfshOverAfs(search: SearchParams, adPage: Int, channels: String, viewWidth: Int, styleId: String): DynamicHeightSearchAdRequest {
        return getStyledRequestForAfshOverAfs(getQuery(search), adPage, channels, viewWidth, styleId)
    }
}
