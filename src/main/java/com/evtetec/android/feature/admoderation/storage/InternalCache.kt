/*
 * Keeps per-ad CacheEntry values in an LRU map keyed by ad id. The map is wiped whenever the
 * logged-in user id differs from the last one seen. get and put run that check only while a user
 * is logged in, so a logged-out session still reads entries stored earlier.
 */
package com.evtetec.android.feature.admoderation.storage

import android.util.LruCache
import com.evtetec.android.core.base.settings.HzUserSettings

internal class InternalCache(private val hzUserSettings: HzUserSettings) {
    /**
     * This is null until the first check made while logged in. That first check therefore clears
     * the map and records the current id.
     */
    private var userID: String? = null

    /**
     * With the default sizeOf, each entry counts as 1, so the cache holds up to 10,240 ads before
     * evicting the least recently used one.
     */
    private var lruCache: LruCache<String, CacheEntry> = LruCache(10_240)

    private fun purgeCacheOnUserChange() {
        if (userID != hzUserSettings.currentUserId) {
            lruCache.evictAll()
            userID = hzUserSettings.currentUserId
        }
    }

    fun get(adId: String): CacheEntry? {
        if (hzUserSettings.isUserLoggedIn) {
            purgeCacheOnUserChange()
        }
        return lruCache.get(adId)
    }

    fun put(adId: String, cacheEntry: CacheEntry?) {
        if (hzUserSettings.isUserLoggedIn) {
            purgeCacheOnUserChange()
        }
        // A null entry means removal, because android.util.LruCache.put throws on null values.
        if (cacheEntry == null) lruCache.remove(adId) else lruCache.put(adId, cacheEntry)
    }
}
