/*
 * Wraps a nullable list of ThemeCategory entries, empty by default.
 */
package nl.brisabex.android.features.theme.model

class ThemeCategories(
    val themeCategories: List<ThemeCategory>? = emptyList()
)
