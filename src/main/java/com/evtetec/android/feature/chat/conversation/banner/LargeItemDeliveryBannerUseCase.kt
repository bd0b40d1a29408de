/*
 * Decides whether a conversation shows the large-item delivery button and banner, and records
 * banner dismissals. The banner needs the button's conditions plus no entry for the ad's item id
 * in a string set stored under KEY_LARGE_ITEMS_BANNER in the settings preferences.
 */
package com.evtetec.android.feature.chat.conversation.banner

import androidx.compose.runtime.internal.StabilityInferred

import com.evtetec.android.core.base.settings.HzSettings

import nl.brisabex.android.chat.ChatModuleConfig
import nl.brisabex.android.datamodel.newapi.Ad
import nl.brisabex.android.features.placing.syi.syi.CategorySelectionHelper

@StabilityInferred(parameters = 0)
class LargeItemDeliveryBannerUseCase(
    private val moduleConfig: ChatModuleConfig,
    private val categorySelectionHelper: CategorySelectionHelper,
    private val hzSettings: HzSettings,
) {
    fun shouldShowLargeItemsButton(ad: Ad): Boolean {
        // Sets the helper's selection first because isLargeItemCategory reads that selection; this
        // update runs even when the module flag is off.
        categorySelectionHelper.updateSelection(ad.l1CategoryId)
        return moduleConfig.isLargeItemsDeliveryEnabled() && categorySelectionHelper.isLargeItemCategory()
    }

    fun setLargeItemsBannerClosed(adId: String) {
        // Adding creates a new set rather than changing the one returned by getStringSet, and an
        // id already present leaves the set unchanged; apply writes asynchronously.
        val alreadyClosedAds = hzSettings.settingsPrefs().getStringSet(KEY_LARGE_ITEMS_BANNER, mutableSetOf()) ?: setOf()
        hzSettings.settingsPrefs().edit().putStringSet(KEY_LARGE_ITEMS_BANNER, (alreadyClosedAds + adId)).apply()
    }

    fun shouldShowLargeItemsBanner(ad: Ad): Boolean {
        if (!shouldShowLargeItemsButton(ad)) return false

        val alreadyClosedAds = hzSettings.settingsPrefs().getStringSet(KEY_LARGE_ITEMS_BANNER, mutableSetOf())
        val isAlreadyClosed = alreadyClosedAds.orEmpty().contains(ad.itemId)

        return !isAlreadyClosed
    }

    companion object {
        const val KEY_LARGE_ITEMS_BANNER = "large_items_banner"
    }
}
