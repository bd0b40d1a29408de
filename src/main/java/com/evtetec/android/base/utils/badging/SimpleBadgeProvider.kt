/*
 * Keeps one badge count in settings under a storage key, caching it in memory so settings are read
 * once and written only when the count changes.
 */
package com.evtetec.android.base.utils.badging

import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.settings.HzSettings
import com.evtetec.android.base.settings.HzUserSettings

class SimpleBadgeProvider(private val storageKey: String) : BadgeCountProvider {

    private var settings = HzSettings(BaseApplication.appContext)
    /**
     * -1 marks that nothing has been loaded from settings yet.
     */
    private var cachedCount = -1

    override fun getBadgeCount(): Int {
        // With no signed-in user the badge reads 0, and the cache is left untouched.
        if (HzUserSettings(BaseApplication.appContext).getCurrentUserId().isNullOrEmpty()) return 0

        if (cachedCount < 0) {
            cachedCount = settings.getCountForKey(storageKey)
        }
        return cachedCount
    }

    override fun setCount(count: Int): Boolean {
        if (cachedCount < 0) {
            cachedCount = settings.getCountForKey(storageKey)
        }
        if (cachedCount != count) {
            cachedCount = count

            settings.setCountForKey(storageKey, count)
            return true
        }
        return false
    }
}
