/*
 * Merges native advertisements into the list of theme groups. getThemePageItems first checks the
 * ads and shifts their 1-based positions to 0-based ones, then walks the groups and inserts each
 * ad after the group its position names. Whenever the ad data fails a check, only the groups are
 * returned, without ads.
 */
package nl.brisabex.android.features.theme.landing

import nl.brisabex.android.features.theme.model.NativeThemeAdvertisements
import nl.brisabex.android.features.theme.model.ThemeItem

class ThemeLandingViewHelper {

    private fun getThemeNativeAdvertisements(nativeAdvertisements: NativeThemeAdvertisements?): Pair<List<Int>, List<ThemeItem.ThemeNativeAdvertisement>> {
        if (nativeAdvertisements == null)
            return Pair(emptyList(), emptyList())

        // Positions arrive 1-based and are shifted to 0-based
        val adPositions: List<Int> = nativeAdvertisements.positions?.map { it.toInt() - 1 } ?: return Pair(emptyList(), emptyList())
        // If at least one advertisement has a supported media type, every advertisement in the
        // list is wrapped; if none has one, no ads are shown.
        val adTemplates: List<ThemeItem.ThemeNativeAdvertisement> = nativeAdvertisements.advertisements?.firstOrNull {
            SUPPORTED_MEDIA_TYPES.contains(it.media?.type)
        }?.let  {
            nativeAdvertisements.advertisements.map { ThemeItem.ThemeNativeAdvertisement(it) }
        } ?: return Pair(emptyList(), emptyList())

        if (adTemplates.size != adPositions.size) {
            // AdPositions should match the number of ThemeAdvertisements received
            return Pair(emptyList(), emptyList())
        }

        return Pair(adPositions, adTemplates)
    }

    private fun orderThemeGroupsAndNativeAds(nativeThemeAdvertisements: List<ThemeItem.ThemeNativeAdvertisement>,
                                             adPositions: List<Int>,
                                             themeGroups: List<ThemeItem.ThemeGroup>): List<ThemeItem> {
        if (adPositions.isEmpty()) {
            return themeGroups
        }

        val startPosition = adPositions.first()
        val endPosition = adPositions.last()

        // Only the first and last positions are range-checked; if either is out of range, all ads
        // are dropped.
        if (startPosition < 0 || endPosition > themeGroups.size) return themeGroups

        return ArrayList<ThemeItem>().apply {
            themeGroups.forEachIndexed { groupIndex, item ->
                add(item)
                // Example: groups A, B, C with raw position 2 give adPositions [1]; after A
                // (groupIndex 0), indexOf(1) is 0, so the result is A, ad, B, C.
                adPositions.indexOf(groupIndex + 1).takeIf {
                    it >= 0
                }?.let { adIndex ->
                    add(nativeThemeAdvertisements[adIndex])
                }
            }
        }
    }

    fun getThemePageItems(
        themeGroups: List<ThemeItem.ThemeGroup>,
        nativeAdvertisements: NativeThemeAdvertisements?
    ): List<ThemeItem> {
        val (adPositions, adTemplates) = getThemeNativeAdvertisements(nativeAdvertisements)
        return orderThemeGroupsAndNativeAds(adTemplates, adPositions, themeGroups)
    }

    companion object {
        private val SUPPORTED_MEDIA_TYPES = listOf("image")
    }
}
