/*
 * Caches the ad-flagging reason configurations fetched from the moderation API for one language at
 * a time, and answers parent and sub-reason lookups against that cache. getFlaggingConfigurations
 * fills the cache and must run first: the two lookup methods only read whatever list it last
 * stored. Flagging an ad goes straight to the API without touching the cache.
 */
package com.evtetec.android.feature.admoderation.storage

import com.evtetec.android.feature.admoderation.api.AdModerationApi
import com.evtetec.android.feature.admoderation.api.models.FlagAdConfiguration
import com.evtetec.android.feature.admoderation.api.models.FlagAdData

internal class AdFlaggingRepository(
    private val adModerationApi: AdModerationApi,
) {

    /**
     * Shared by all lookups; an empty list counts as not loaded, so a fetch that yields no reasons
     * is repeated on every call.
     */
    private var flagAdConfigurations: List<FlagAdConfiguration> = emptyList()
    private var currentLocale: String = ""

    /**
     * Runs before each fetch so that a language switch drops the cached configurations and forces
     * a refetch in the new language.
     */
    private fun purgeCacheOnLanguageSettingChange(locale: String) {
        if (currentLocale != locale) {
            currentLocale = locale
            flagAdConfigurations = emptyList()
        }
    }

    suspend fun flagAd(adId: String, data: FlagAdData) = adModerationApi.flagAd(adId, data)

    suspend fun getFlaggingConfigurations(language: String, includeOnlyIds: List<Int> = emptyList()): List<FlagAdConfiguration> {
        purgeCacheOnLanguageSettingChange(language)
        if (flagAdConfigurations.isEmpty()) {
            // A missing body or a null list is stored as an empty list, which leaves the cache
            // unloaded and triggers another fetch next time.
            flagAdConfigurations = adModerationApi.getFlaggingConfig().body()?.tippingReasons ?: emptyList()
        }
        // For example, ids [3, 5] return only the configurations with id 3 or 5, in cached order;
        // an empty list returns everything.
        return if (!includeOnlyIds.isNullOrEmpty()) {
            flagAdConfigurations.filter { includeOnlyIds.contains(it.id) }
        } else {
            flagAdConfigurations
        }
    }

    // Find if the id is a sub reason and return the parent configuration
    fun getParentConfiguration(subReasonId: Int): FlagAdConfiguration? {
        // Returns null before the first load or when no configuration lists the id.
        return flagAdConfigurations.firstOrNull { (it.subreasonIds?.contains(subReasonId) ?: false) }
    }

    fun getSubreasonConfigurationsFor(id: Int): List<FlagAdConfiguration> {
        val subreasonConfig = flagAdConfigurations.firstOrNull { it.id == id }
        // Sub-reason ids missing from the cache are dropped; an unknown id or a null subreasonIds
        // gives an empty list.
        return subreasonConfig?.subreasonIds?.mapNotNull { subReason ->
            flagAdConfigurations.firstOrNull { it.id == subReason }
        } ?: emptyList()
    }
}
