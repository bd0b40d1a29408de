/*
 * Opens web links from the app. It prefers a Custom Tab with the brand toolbar color and falls
 * back to a plain ACTION_VIEW intent when launching the tab throws ActivityNotFoundException.
 * doUrlClickout adds ad click-out tracking to the Custom Tab path. openUrlInBrowser asks the
 * package manager for a handler before starting the activity, and otherwise logs to crash
 * reporting and shows an error toast. Both open paths return false for null or empty input and
 * pass URLs through Utils.ensureHttpUrlFormat.
 */
package nl.brisabex.android.utils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.CustomMetric
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.utils.adjust.AdjustTracker
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import unnamed.Utils

object BrowserUtils {
    @JvmOverloads
    @JvmStatic
    fun doUrlClickout(websiteUrl: String?, source: GAEventCategory, ad: MpAd?, trackingPrefix: String?, isVipAd: Boolean, adPosition: Int? = null): Boolean {
        // The tab is opened before tracking, and this result alone is returned. The metric and the
        // Adjust event below are sent on every call, even when nothing was opened.
        val couldOpenTab = openUrlInChromeTab(websiteUrl)

        MpAnalyticsTracker.setCustomMetric(CustomMetric.R2SExternalBegin, CustomMetric.DEFAULT_VALUE)
        AdjustTracker.get().trackEvent(MpApplication.getAppContext().resources.getString(R.string.R2SExternalBeginEventToken))
        if (ad != null) {
            // A VIP ad is tracked with one call that puts the prefix in front of the category,
            // with a null prefix treated as empty. Any other ad sets the AD_ID dimension and then
            // sends plain events.
            if (isVipAd) {
                /* set custom events and dimensions for google analytics */
                MpAnalyticsTracker.trackEventForVipAd(source,
                        GoogleAnalyticsEvents.R2S_EXTERNAL_BEGIN.value,
                        (trackingPrefix ?: "") + GoogleAnalyticsUrlBuilder.getCategoryString(ad.adCategory),
                        ad)
            } else {
                MpAnalyticsTracker.setCustomDimension(CustomDimension.AD_ID, ad.adUrn)
                MpAnalyticsTracker.trackEvent(source,
                        GoogleAnalyticsEvents.R2S_EXTERNAL_BEGIN.value,
                        GoogleAnalyticsUrlBuilder.getCategoryString(ad.adCategory))
                if (adPosition != null) {
                    // Turns the zero-based position into a one-based label, so an adPosition of 0
                    // is reported as "1".
                    val position = (adPosition + 1).toString()
                    MpAnalyticsTracker.trackEvent(source, GoogleAnalyticsEvents.R2S_EXTERNAL_BEGIN_POSITION.value, position)
                }
            }
        }
        return couldOpenTab
    }

    private fun ensureHttpUrlFormat(url: String): String {
        return Utils.ensureHttpUrlFormat(url)
    }

    private fun handleBrowserIntent(intent: Intent, activity: FragmentActivity): Boolean {
        // resolveActivity returns null when no enabled activity matches, so checking first keeps
        // startActivity from throwing ActivityNotFoundException.
        return if (MpApplication.getAppContext().packageManager.resolveActivity(
                intent,
                0,
            ) == null
        ) {
            showBrowserErrorMessage(intent, activity)
        } else {
            activity.startActivity(intent)
            true
        }
    }

    private fun showBrowserErrorMessage(intent: Intent, activity: FragmentActivity): Boolean {
        // MATCH_DISABLED_COMPONENTS also lists disabled components, so a non-empty result here,
        // where resolveActivity found none, points to a disabled handler. The flag is only checked
        // on API 24 and up; below that the value is false.
        val browserDisabled: Boolean =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                MpApplication.getAppContext().packageManager.queryIntentActivities(
                    intent,
                    PackageManager.MATCH_DISABLED_COMPONENTS,
                ).size > 0

        // A new exception is created only to carry the message to crash reporting.
        MpCrashAnalytics.logException(
            ActivityNotFoundException(),
            "Could not open a web link. Browser disabled: $browserDisabled",
        )
        Toast.makeText(activity, R.string.unknownError, Toast.LENGTH_LONG).show()
        return false
    }

    @JvmOverloads
    @JvmStatic
    fun openUrlInBrowser(
        url: String?,
        activity: FragmentActivity = MpApplication.getInstance().lastResumedActivity!!,
    ): Boolean {
        val finalUrl: String = if (url == null || url.isEmpty()) {
            return false
        } else {
            url
        }

        val uri = ensureHttpUrlFormat(finalUrl).toUri()
        val siteIntent = Intent(Intent.ACTION_VIEW, uri)
        return handleBrowserIntent(siteIntent, activity)
    }

    @JvmStatic
    fun openUrlInChromeTab(url: String?): Boolean {
        val finalUrl: String = if (url == null || url.isEmpty()) {
            return false
        } else {
            url
        }

        val builder = CustomTabsIntent.Builder()
        builder.setToolbarColor(ContextCompat.getColor(MpApplication.getAppContext(), R.color.t1Brand01))
        val customTabsIntent = builder.build()

        customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + MpApplication.getAppContext().packageName))

        return try {
            // The last resumed activity serves as the context for the launch.
            MpApplication.getInstance().lastResumedActivity?.let {
                customTabsIntent.launchUrl(it, ensureHttpUrlFormat(finalUrl).toUri())
            }
            true
        } catch (e: ActivityNotFoundException) {
            // When launching the Custom Tab throws ActivityNotFoundException, the same URL goes to
            // the plain browser path, using its default activity.
            openUrlInBrowser(finalUrl)
        }
    }

    /**
     * Trims the string to remove the http:// or https:// prefix
     *
     * @param url The url to trim
     * @return The updated string
     */

    @JvmStatic
    fun trimHttpFromUrl(url: String?): String? {
        // The match is case-sensitive and anchored at the start, so an upper-case scheme or a
        // scheme later in the string stays; null in gives null out.
        return url?.replace(Regex(pattern = "^http[s]?://"), "")
    }
}
