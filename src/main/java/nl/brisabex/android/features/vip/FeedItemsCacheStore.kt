package nl.brisabex.android.features.vip

import nl.brisabex.android.datamodel.MpAd

/**
 * The items last loaded by each list ([VipItemCache.Source]), kept in memory so that the ad screen
 * can show the item it opens before its own request completes.
 */
object FeedItemsCacheStore {

    private val items: MutableMap<VipItemCache.Source, MutableMap<String, MpAd>> = HashMap()

    @Synchronized
    fun cacheItems(source: VipItemCache.Source, ads: List<MpAd>) {
        val cached = items.getOrPut(source) { LinkedHashMap() }
        ads.forEach { ad -> ad.adUrn?.let { cached[it] = ad } }
    }

    @Synchronized
    fun cacheItem(source: VipItemCache.Source, ad: MpAd) {
        cacheItems(source, listOf(ad))
    }

    @Synchronized
    fun getCachedItem(itemUrn: String, source: VipItemCache.Source): MpAd? = items[source]?.get(itemUrn)

    /**
     * The item under [itemUrn] in whichever list holds it.
     */
    @Synchronized
    fun findCachedItem(itemUrn: String): MpAd? = items.values.firstNotNullOfOrNull { it[itemUrn] }

    @Synchronized
    fun clearCachedItem(source: VipItemCache.Source) {
        items.remove(source)
    }
}
