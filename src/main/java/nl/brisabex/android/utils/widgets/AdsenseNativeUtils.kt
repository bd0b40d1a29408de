package nl.brisabex.android.utils.widgets

import com.google.android.gms.ads.afsn.search.SearchAdOptions
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.settings.HzDebugSettings
import nl.brisabex.android.datamodel.MpCategory
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.uielements.advertising.AdsenseChannelBuilder
import com.evtetec.android.core.advertising.adsense.AdsensePosition

object AdsenseNativeUtils {
    /**
     * Id, created in AdSense settings
     */
    const val MP_SETTINGS_ID = "YOUR_ADSENSE_SETTINGS_ID"

    /**
     * Creates channels for search native ads using [AdsenseChannelBuilder]
     */
    @JvmOverloads
    @JvmStatic
    fun getChannelsForSearchNative(
        position: AdsensePosition,
        category: MpCategory? = null,
        itemsVisualisation: ItemsVisualisation? = null,
        searchQuery: String? = null,
        dominantCategoryL1Id: Int? = null,
        searchTermQueryLimitInHours: Int? = null,
    ): String = AdsenseChannelBuilder(position, category, itemsVisualisation, searchQuery, dominantCategoryL1Id, searchTermQueryLimitInHours = searchTermQueryLimitInHours).build()

    /**
     * Default options for search ads; test ads are requested only on debug builds with banner test devices enabled
     */
    @JvmStatic
    fun getDefaultSearchAdOptionsBuilder(): SearchAdOptions.Builder = SearchAdOptions.Builder()
        .setAdtest(BaseApplication.isDebug() && HzDebugSettings().isBannersTestDevice)
        .setAdType(1)
        .setPrefetch(true)
}
