/*
 * Turns a category browse link into a category search. It reads the category slug and an optional
 * search key from the path segments. It then matches the slug against the cached category names
 * after turning each name into a slug. An unknown category, or one that cannot be parsed, is
 * logged and falls back to the home page.
 */
package nl.brisabex.android.activity.redirect.search

import android.content.Context
import android.content.Intent
import android.net.Uri
import nl.brisabex.android.MpApplication
import nl.brisabex.android.activity.redirect.BaseRedirectController
import nl.brisabex.android.activity.redirect.HomePageRedirectController
import nl.brisabex.android.activity.search.AdSearchResultsActivity
import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.utils.MpCrashAnalytics
import java.util.Locale

class BrowseCategorySearchRedirectController(context: Context, homePageRedirectController: HomePageRedirectController) : BaseRedirectController(context, homePageRedirectController) {
    fun getBrowseCategorySearchRedirectIntent(data: Uri): Intent? {
        val locale: Locale = Locale.getDefault()
        // indexOf returns -1 when there is no "q" segment.
        val qIndex: Int = data.getPathSegments().indexOf("q")
        // This is true only when "q" comes after at least two other segments.
        val hasSubcategory: Boolean = qIndex > 1
        // The category name is the segment before "q", otherwise the third segment, falling back to the second
        val categoryId: String? = if (qIndex == 2) data.getPathSegments().getOrNull(1) else (if (data.getPathSegments().getOrNull(2) == null) data.getPathSegments().getOrNull(1) else data.getPathSegments().getOrNull(2))
        // The search key is the segment after "q", so "bmw" in the first example. It is null when
        // "q" is the last segment, and an empty string when "q" is missing or comes too early.
        val searchKey: String? = if (hasSubcategory) data.getPathSegments().getOrNull(qIndex + 1) else ""
        if (categoryId != null) {
            val categoryIdLowerCase: String = categoryId.lowercase(locale)
            // The first category in the cache whose slug equals the requested one wins.
            val matchedCategory: MpCategory? = MpApplication.categoryCache.categories.values.firstOrNull { category ->
                val cleanCategoryNameLowerCase: String = category.name.lowercase(locale).replace(" | ", " ").replace("\\s".toRegex(), "-")
                cleanCategoryNameLowerCase == categoryIdLowerCase
            }

            if (matchedCategory != null) {
                return AdSearchResultsActivity.getCategoryBrowseIntent(matchedCategory.categoryId, searchKey, context)
            }
        }
        // This runs both when no category segment exists and when no cached category matches.
        MpCrashAnalytics.logException(Throwable(data.toString() + " could not be parsed properly from BrowseCategorySearchRedirectController"))
        return homePageIntent
    }
}
