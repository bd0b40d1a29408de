/*
 * Resolves a theme-category deep link. The last path segment is the theme tag, and a blank or
 * missing tag falls back to the home page intent from the base class. Otherwise it records a page
 * view and returns the theme landing page intent for that tag.
 */
package nl.brisabex.android.activity.redirect.theme

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.evtetec.android.tracking.analytics.AnalyticsPageType

import nl.brisabex.android.activity.redirect.BaseRedirectController
import nl.brisabex.android.activity.redirect.HomePageRedirectController
import nl.brisabex.android.features.theme.landing.ThemeLandingPageActivity
import nl.brisabex.android.features.theme.model.ThemeCategory
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * The redirect controller for all theme category pages.
 */
class ThemeCategoriesRedirectController(
    context: Context,
    homePageRedirectController: HomePageRedirectController
) : BaseRedirectController(context, homePageRedirectController) {

    fun getThemePageRedirectIntent(data: Uri): Intent {
        val themeNiceUrlTag = data.lastPathSegment
        if (themeNiceUrlTag.isNullOrBlank()) {
            return homePageIntent
        } else {
            MpAnalyticsTracker.trackPageView(
                GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/THEMED_CATEGORIES"),
                AnalyticsPageType.EMPTY
            )
            // The tag is passed unchanged into ThemeCategory, and no check is made here that it
            // names a known theme.
            val themeCategory = ThemeCategory(themeNiceUrlTag)
            return ThemeLandingPageActivity.getLaunchIntent(context, themeCategory)
        }
    }
}
