/*
 * Combines a header, a list of groups and native ads into one page model, and any of them may be
 * null.
 */
package nl.brisabex.android.features.theme.model

data class ThemeLandingPage(
    val header: ThemeItem.ThemeHeader? = null,
    val groups: List<ThemeItem.ThemeGroup>? = null,
    val nativeAdvertisements: NativeThemeAdvertisements? = null,
)
