/*
 * Builds the intent for the SMB bundles redirect. It records an external-redirection page view,
 * then returns the settings screen intent marked with a boolean extra.
 */
package nl.brisabex.android.activity.redirect.settings

import android.content.Context
import android.content.Intent

import com.evtetec.android.core.navigation.feature.settings.NavigationActionsSettings
import com.evtetec.android.tracking.analytics.AnalyticsPageType

import nl.brisabex.android.activity.redirect.BaseRedirectController
import nl.brisabex.android.activity.redirect.HomePageRedirectController
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class SmbBundlesRedirectController(
    context: Context,
    homePageRedirectController: HomePageRedirectController
) : BaseRedirectController(context, homePageRedirectController) {
    fun getSmbBundlesRedirect(): Intent {
        // The page view is recorded on every call, before the intent is built, even if the caller
        // never starts the intent.
        MpAnalyticsTracker.trackPageView(
            GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/SMB_BUNDLES"),
            AnalyticsPageType.SMB_BUNDLES
        )
        val smbBundlesIntent = NavigationActionsSettings.openSettings()
        // The settings screen gets the flag under the key "smbBundles", so whatever reads it must
        // use the same key and a boolean type.
        smbBundlesIntent.putExtra("smbBundles", true)
        return smbBundlesIntent
    }
}
