/*
 * Builds search-ad requests and the views that show them, using the Google Mobile Ads search API.
 * Each view comes from getView, with an ad unit id read from string resources. Each request starts
 * from one of two private builders. The styled one sets fixed fonts, colors from resources and
 * turns most extras off. The minimal one leaves the look to a style id passed in by the caller.
 * The public request methods then add channel, page and options that depend on position or
 * category before building. The dimension and language fields are read once, on first use of the
 * object, so the application context must be ready by then.
 */
package unnamed

import nl.brisabex.android.MpApplication
import android.content.Context
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.search.DynamicHeightSearchAdRequest
import com.google.android.gms.ads.search.SearchAdView
import com.evtetec.android.core.advertising.adsense.AdsensePosition
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.settings.HzDebugSettings
import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.activity.search.SearchParams
import androidx.core.content.ContextCompat
import java.util.Locale
import nl.brisabex.android.uielements.advertising.AdsenseChannelBuilder
import timber.log.Timber
import kotlin.jvm.JvmStatic

object AdsenseRequestProvider {

    /**
     * Thumbnail height in dp, used as both the width and the height of the ad icon. Like the next
     * two fields, it is computed once when the object is first used.
     */
    private val snippetDimensionDP = DisplayMetricsUtils.convertPixelsToDp(
        MpApplication.getAppContext().resources.getDimension(ResourceIds.DimensionIds.snippetThumbHeight)
    )
    /**
     * Base spacing in dp. The ad icon gets half of it before and all of it after.
     */
    private val marginDimensionDP = DisplayMetricsUtils.convertPixelsToDp(
        MpApplication.getAppContext().resources.getDimension(ResourceIds.DimensionIds.spacingS)
    )
    /**
     * Upper bound in dp on the category ad width when a border limit applies.
     */
    private val maxBorderWidthDP = DisplayMetricsUtils.convertPixelsToDp(
        MpApplication.getAppContext().resources.getDimension(ResourceIds.DimensionIds.maxBorderLayoutWidth)
    )

    /**
     * Language code of the default locale, fixed at first use of the object and sent as the host
     * language by both builders.
     */
    private val hostLanguage = Locale.getDefault().language

    // Subtracted from the view width to get the ad width.
    private const val MAGIC_CORRECTION_VALUE = 1

    /**
     * Style id sent as csa_styleId for requests without a category on LRP_LIST and ZSRP.
     */
    private const val NATIVE_TEMPLATE_STYLE_ID_AFS = "3930235271"

    /**
     * Style id sent as csa_styleId for category requests on LRP_LIST and ZSRP.
     */
    private const val NATIVE_TEMPLATE_STYLE_ID_AFSH = "4453956309"

    /**
     * Both builders pass this to setNumber, so every request built here asks for one ad.
     */
    private const val NUMBER_OF_ADSENSE_ADS = 1

    /**
     * Builds a request from a ready query string. All styling comes from styleId, because the
     * minimal builder sets no colors or fonts.
     */
    @JvmStatic
    fun getStyledRequestForAfshOverAfs(
        query: String,
        adPage: Int,
        channels: String,
        viewWidth: Int,
        styleId: String
    ): DynamicHeightSearchAdRequest {
        Timber.d("Ads: Requesting AFSH over AFS (styleId: $styleId), adPage $adPage, viewWidth: $viewWidth and query:$query")

        val builder = getSearchAdRequestBuilderAfshOverAfs(query, viewWidth)
        builder.setChannel(channels)
        builder.setPage(adPage)
        builder.setStyleId(styleId)
        return builder.build()
    }

    /**
     * Works like the string overload, but first derives the query from the search parameters with
     * getQuery.
     */
    @JvmStatic
    fun getStyledRequestForAfshOverAfs(
        search: SearchParams,
        adPage: Int,
        channels: String,
        viewWidth: Int,
        styleId: String
    ): DynamicHeightSearchAdRequest {
        val query = getQuery(search)

        Timber.d("Ads: Requesting AFSH over AFS (styleId: $styleId), adPage $adPage, viewWidth: $viewWidth and query:$query")

        val builder = getSearchAdRequestBuilderAfshOverAfs(query, viewWidth)
        builder.setChannel(channels)
        builder.setPage(adPage)
        builder.setStyleId(styleId)
        return builder.build()
    }

    /**
     * Adds a square icon to the left of the ad, sized to the thumbnail height. If the margin is
     * 8.0 dp, the spacing before is "4.0" and the spacing after is "8.0". The spacing above is
     * fixed at 0 and below at 16.
     */
    private fun addClickableAdsenseImage(builder: DynamicHeightSearchAdRequest.Builder) {
        val dim = snippetDimensionDP
        builder.setAdvancedOptionValue("csa_adIconWidth", dim.toString() + "")
        builder.setAdvancedOptionValue("csa_adIconHeight", dim.toString() + "")
        builder.setAdvancedOptionValue("csa_adIconLocation", "ad-left")
        val margin = marginDimensionDP
        builder.setAdvancedOptionValue("csa_adIconSpacingBefore", (margin / 2).toString() + "")
        builder.setAdvancedOptionValue("csa_adIconSpacingAfter", margin.toString() + "")
        builder.setAdvancedOptionValue("csa_adIconSpacingAbove", "0")
        builder.setAdvancedOptionValue("csa_adIconSpacingBelow", "16")

        builder.setAdvancedOptionValue(
            "csa_adIconUrl",
            "https://afs.googleusercontent.com/brisabex/adsense_app_placeholder_android.png"
        )
    }

    /**
     * Uses the search ad unit id when hasShipping is true and the browse id otherwise.
     */
    @JvmStatic
    fun getAdsenseForSearchView(context: Context, hasShipping: Boolean): SearchAdView {
        val adSenseId = if (hasShipping) {
            context.getString(ResourceIds.StringIds.adsenseIdSearch)
        } else {
            context.getString(ResourceIds.StringIds.adsenseIdBrowse)
        }
        return getView(context, adSenseId)
    }

    /**
     * Fills the shopping id format with "srp" when hasCategory is true and with "cat" when it is
     * false.
     */
    @JvmStatic
    fun getAdsenseForShoppingView(context: Context, hasCategory: Boolean): SearchAdView {
        val adSenseId =
            context.getString(ResourceIds.StringIds.adsenseForShoppingLrpFormat, if (hasCategory) "srp" else "cat")
        return getView(context, adSenseId)
    }

    /**
     * Turns a color resource into a #RRGGBB string by masking off alpha, so 0xFF336699 becomes
     * "#336699". The color is resolved against the application context.
     */
    private fun getColorString(colorResId: Int): String {
        val color = ContextCompat.getColor(MpApplication.getAppContext(), colorResId)
        return String.format("#%06X", 0xFFFFFF and color)
    }

    /**
     * Ad view for the home feeds, using that screen's own ad unit id.
     */
    @JvmStatic
    fun getFeedsAdsenseView(context: Context): SearchAdView {
        val adSenseId = context.getString(ResourceIds.StringIds.adsenseWithAfshSupportOnHomeFeeds)
        return getView(context, adSenseId)
    }

    /**
     * Ad view for the LRP list, using that screen's own ad unit id.
     */
    @JvmStatic
    fun getLrpListAdsenseView(context: Context): SearchAdView {
        val adSenseId = context.getString(ResourceIds.StringIds.adsenseWithAfshSupportOnLRP)
        return getView(context, adSenseId)
    }

    /**
     * Joins the search term and the category. For example, term "bike" with category "Sports |
     * Cycling" gives "bike Sports Cycling", because " |" is removed. A term with no category keeps
     * a trailing space, and if both are null the result is "".
     */
    @JvmStatic
    fun getQuery(currentSearch: SearchParams): String {
        var query: String = if (currentSearch.searchTerm == null) "" else (currentSearch.searchTerm + " ")
        if (currentSearch.mostDetailedCategory != null) {
            query += currentSearch.mostDetailedCategory!!.replace(Regex(" \\|"), "")
        }
        return query
    }

    /**
     * Styled base builder: bold 11-size text, location on, and site links, seller ratings,
     * click-to-call and plus-ones off. getStyledRequestForZSRP may turn these extras back on
     * later.
     */
    private fun getSearchAdRequestBuilder(query: String, viewWidth: Int): DynamicHeightSearchAdRequest.Builder {
        val builder = DynamicHeightSearchAdRequest.Builder()
        // A zero or negative width leaves the CSS width unset.
        if (viewWidth > 0) {
            builder.setCssWidth(viewWidth)
        }
        builder.setIsLocationEnabled(true)
        builder.setIsTitleUnderlined(false)
        builder.setIsSiteLinksEnabled(false)
        builder.setIsSellerRatingsEnabled(false)
        builder.setQuery(query)
        builder.setLongerHeadlines(false)
        builder.setDetailedAttribution(false)
        builder.setIsPlusOnesEnabled(false)
        builder.setIsClickToCallEnabled(false)
        builder.setIsTitleBold(true)
        builder.setFontSizeTitle(11)
        builder.setFontSizeDescription(11)
        builder.setFontSizeDomainLink(11)
        builder.setHostLanguage(hostLanguage)
        builder.setNumber(NUMBER_OF_ADSENSE_ADS)

        // Test ads only on debug builds flagged as banner test device.
        builder.setAdTest(BaseApplication.isDebug() && HzDebugSettings().isBannersTestDevice)

        // Advanced options take string values. These line heights match the font size of 11 set
        // above.
        builder.setAdvancedOptionValue("csa_reviewExtension", "false")
        builder.setAdvancedOptionValue("csa_lineHeightTitle", "11")
        builder.setAdvancedOptionValue("csa_lineHeightDescription", "11")
        builder.setAdvancedOptionValue("csa_lineHeightDomainLink", "11")
        return builder
    }

    /**
     * Minimal builder that sets only width, query, language, ad count and the test flag, so a
     * style id has to supply the look.
     */
    private fun getSearchAdRequestBuilderAfshOverAfs(query: String, viewWidth: Int): DynamicHeightSearchAdRequest.Builder {
        val builder = DynamicHeightSearchAdRequest.Builder()
        if (viewWidth > 0) {
            builder.setCssWidth(viewWidth)
        }
        builder.setQuery(query)
        builder.setHostLanguage(hostLanguage)
        builder.setNumber(NUMBER_OF_ADSENSE_ADS)

        builder.setAdTest(BaseApplication.isDebug() && HzDebugSettings().isBannersTestDevice)

        return builder
    }

    /**
     * Returns the builder without building it, so callers can still add options that depend on
     * position. Colors, channel and page are added on top of the styled base.
     */
    private fun getStyledRequestBuilder(
        currentSearch: SearchParams,
        adPage: Int,
        backgroundColor: Int,
        viewWidth: Int,
        channels: String
    ): DynamicHeightSearchAdRequest.Builder {
        Timber.d("Adsense channel:$channels for position: $adPage")
        return getSearchAdRequestBuilder(getQuery(currentSearch), viewWidth)
            .setColorBackground(getColorString(backgroundColor))
            .setColorText(getColorString(ResourceIds.AdSenseColorIds.adSenseText))
            .setColorTitleLink(getColorString(ResourceIds.AdSenseColorIds.adSenseTitle))
            .setColorDomainLink(getColorString(ResourceIds.AdSenseColorIds.adSenseUrl))
            .setChannel(channels)
            .setPage(adPage)
    }

    /**
     * Builds a styled request whose extra options depend on hasCategory and position. For
     * positions other than LRP_LIST and ZSRP, no style id is sent.
     */
    @JvmStatic
    fun getStyledRequestForSearch(
        currentSearch: SearchParams,
        adPage: Int,
        backgroundColor: Int,
        channels: String,
        position: AdsensePosition,
        viewWidth: Int,
        hasCategory: Boolean,
        limitBorderWidth: Boolean
    ): DynamicHeightSearchAdRequest {
        val builder = getStyledRequestBuilder(
            currentSearch,
            adPage,
            backgroundColor,
            viewWidth,
            channels
        )
        // Category requests ask for the plas ad type with a height of 250. With viewWidth 400, the
        // width is 399.0. If limitBorderWidth is true and maxBorderWidthDP is 360.0, the width is
        // min(399.0, 360.0) = 360.0, which is sent as "360.0".
        if (hasCategory) {
            val adsenseViewWidth = Math.min(
                (viewWidth - MAGIC_CORRECTION_VALUE).toFloat(),
                if (limitBorderWidth) maxBorderWidthDP else (viewWidth - MAGIC_CORRECTION_VALUE).toFloat()
            )
            Timber.d("Ads: Requesting Adsense for shopping for position $position, viewWidth: $viewWidth index:$adPage and query:${getQuery(currentSearch)} adsenseViewWidth:$adsenseViewWidth viewWidth:$viewWidth")

            builder.setAdvancedOptionValue("csa_adType", "plas")
            builder.setAdvancedOptionValue("csa_height", "250")
            builder.setAdvancedOptionValue("csa_width", adsenseViewWidth.toString())
            builder.setAdvancedOptionValue("adpage", adPage.toString())
            if (position == AdsensePosition.LRP_LIST || position == AdsensePosition.ZSRP) {
                builder.setAdvancedOptionValue("csa_styleId", NATIVE_TEMPLATE_STYLE_ID_AFSH)
            }
        } else {
            // Without a category, only LRP_LIST gets the clickable icon. ZSRP gets the style id
            // alone.
            if (position == AdsensePosition.LRP_LIST) {
                builder.setAdvancedOptionValue("csa_styleId", NATIVE_TEMPLATE_STYLE_ID_AFS)
                addClickableAdsenseImage(builder)
            } else if(position == AdsensePosition.ZSRP) {
               builder.setAdvancedOptionValue("csa_styleId", NATIVE_TEMPLATE_STYLE_ID_AFS)
            }

        }
        return builder.build()
    }

    /**
     * Request for ZSRP. Unlike getStyledRequestForSearch, the category width here is capped at
     * maxBorderWidthDP whenever a category is present.
     */
    @JvmStatic
    fun getStyledRequestForZSRP(
        currentSearch: SearchParams,
        adPage: Int,
        backgroundColor: Int,
        channels: String,
        viewWidth: Int,
        hasCategory: Boolean
    ): DynamicHeightSearchAdRequest {
        val builder = getStyledRequestBuilder(
            currentSearch,
            adPage,
            backgroundColor,
            viewWidth,
            channels
        )
        if (hasCategory) {
            val adsenseViewWidth =
                Math.min((viewWidth - MAGIC_CORRECTION_VALUE).toFloat(), maxBorderWidthDP)
            builder.setAdvancedOptionValue("csa_adType", "plas")
            builder.setAdvancedOptionValue("csa_height", "250")
            builder.setAdvancedOptionValue("csa_width", adsenseViewWidth.toString() + "")
        } else {
            // Without a category, this turns back on the extras that the styled base had disabled.
            // Location was already enabled.
            builder.setIsClickToCallEnabled(true)
            builder.setIsLocationEnabled(true)
            builder.setIsSellerRatingsEnabled(true)
            builder.setIsSiteLinksEnabled(true)
        }
        return builder.build()
    }

    /**
     * Returns a search-sized view with its ad unit set and no request loaded yet.
     */
    @JvmStatic
    fun getView(context: Context, adUnitId: String): SearchAdView {
        val adSenseView = SearchAdView(context)
        adSenseView.setAdSize(AdSize.SEARCH)
        adSenseView.adUnitId = adUnitId
        return adSenseView
    }

    fun getChannelsForVip(position: AdsensePosition, category: MpCategory): String {
        return AdsenseChannelBuilder(position, category).build()
    }
}
