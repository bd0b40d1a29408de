package nl.brisabex.android.features.search.adapter

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.search.model.FullRowItem
import nl.brisabex.android.nativead.model.NativeAdvertisement

/**
 * One row of the flexible search result list.
 */
interface SearchRecyclerItem {
    /**
     * True for the rows that show advertising (banner, AdSense, native ad).
     */
    fun isAdvertisingItem(): Boolean = false
}

/**
 * A listing of the search result.
 */
data class ListingItem(val mpAd: MpAd) : SearchRecyclerItem

/**
 * A banner slot; it takes a whole grid row.
 */
class BannerItem : FullRowItem {
    override fun isAdvertisingItem(): Boolean = true
}

/**
 * An AdSense slot; it takes a whole grid row.
 */
class AdsenseItem : FullRowItem {
    override fun isAdvertisingItem(): Boolean = true
}

/**
 * A native ad slot, filled once the ad has loaded; it takes a whole grid row.
 */
data class NativeAdItem(val nativeAdvertisement: NativeAdvertisement?) : FullRowItem {
    override fun isAdvertisingItem(): Boolean = true
}
