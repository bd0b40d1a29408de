/*
 * Opens a category feed from a link whose last path segment is a numeric category id. A blank or
 * non-integer segment falls back to the home page.
 */
package nl.brisabex.android.activity.redirect.search

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evtetec.android.core.navigation.NavigationActions
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import nl.brisabex.android.activity.redirect.BaseRedirectController
import nl.brisabex.android.activity.redirect.HomePageRedirectController
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

public class CategoryPageRedirectController(context: Context, homePageRedirectController: HomePageRedirectController) : BaseRedirectController(context, homePageRedirectController) {
    public fun getCategoryPageRedirectIntent(data: Uri): Intent {
        val categoryId: String? = data.lastPathSegment
        if (!categoryId.isNullOrBlank()) {
            try {
                // Values that are not numbers, or that overflow Int (for example "99999999999"),
                // throw NumberFormatException and land in the catch below.
                val catId: Int = categoryId.toInt()

                // The page view is tracked only after the id has parsed.
                MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/THEMEPAGE"), AnalyticsPageType.EMPTY)

                // The parse-and-reformat step normalises the id, so "0042" opens category "42".
                return NavigationActions.openCategoryFeed(catId.toString())
            } catch (e: NumberFormatException) {
                return homePageIntent
            }
        } else {
            return homePageIntent
        }
    }
}
