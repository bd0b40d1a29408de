/*
 * Builds the Intent for a deep link into the user's own account area. It picks a destination by
 * checking the lowercased path against a fixed series of path patterns, in order: profile, ad
 * extension, ad feature purchase, then a My MP screen name that MyMpRedirectHelper looks up.
 * Whenever a branch cannot get what it needs from the URI, it falls back to the home page Intent
 * inherited from BaseRedirectController. Most successful branches record an analytics page view
 * before they return.
 */
package nl.brisabex.android.activity.redirect.mymp

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evtetec.android.core.navigation.feature.myprofile.NavigationActionsMyProfile
import com.evtetec.android.core.navigation.feature.mymp.NavigationActionsMyMp
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.activity.redirect.BaseRedirectController
import nl.brisabex.android.activity.redirect.HomePageRedirectController
import nl.brisabex.android.activity.redirect.RedirectQueryParams
import nl.brisabex.android.activity.redirect.TenantRedirectPaths
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity
import nl.brisabex.android.features.homepage.SpringboardActivity
import nl.brisabex.android.features.vip.VipFragment
import nl.brisabex.android.intentdata.AccountActivationData
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import java.util.Locale

class MyMpRedirectController(context: Context, homePageRedirectController: HomePageRedirectController) : BaseRedirectController(context, homePageRedirectController) {
    /**
     * pathSegments is passed in separately from data, and only the ad extension and
     * feature-purchase branches read it.
     */
    fun getMyMpRedirectIntent(data: Uri, pathSegments: List<String>): Intent {
        // The shortcut parameter is tracked as soon as it is present, so the event fires even when
        // the link later falls back to the home page.
        val fromAppParam: String? = data.getQueryParameter(RedirectQueryParams.redirectQueryParams.fromAppQueryShortcutParam)
        if (fromAppParam != null) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.NAVIGATION, RedirectQueryParams.redirectQueryParams.fromAppQueryShortcutParam, "MyMp")
        }
        // This early return guards the data.path!! calls in the branch conditions below.
        if (data.path.isNullOrBlank()) {
            return homePageIntent
        }

        // The checks run in order, so a path matching the profile pattern never reaches the ad or
        // screen-name branches.
        if (TenantRedirectPaths.myProfile.isContainedBy(data.path!!.lowercase(Locale.getDefault()))) {
            // The last segment decides between account activation and the plain profile screen.
            val path: String? = data.lastPathSegment
            if (path == null) {
                return homePageIntent
            }
            // The page view is recorded only after a usable last segment is found.
            MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/MYMP"), AnalyticsPageType.EMPTY)
            if (TenantRedirectPaths.activateAccount.supports(path, true)) {
                // AccountActivationData.fromUri may return null, and then the safe call passes a
                // null bundle to SpringboardActivity.
                return redirectIntentUtil.intentWithParametersForClass(
                    SpringboardActivity::class.java,
                    AccountActivationData.fromUri(data)?.toBundle()
                )
            } else {
                return NavigationActionsMyProfile.openMyProfile(GAEventCategory.MP_LINK.labelForTracking)
            }
        } else if (TenantRedirectPaths.myAdExtend.isContainedBy(data.path!!.lowercase(Locale.getDefault()))) {
            // A path such as "/my/extend" splits into two segments, so it passes this guard, and
            // "my" becomes the ad id.
            if (pathSegments.size < 2) {
                return homePageIntent
            }
            MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/VIP"), AnalyticsPageType.EMPTY)
            // The second-to-last segment is passed to the VIP screen. With fewer than two segments
            // the link falls back to the home page.
            return SingleVipFragmentActivity.singleVipIntentWithAction(
                pathSegments[pathSegments.size - 2],
                null,
                VipFragment.ActionTypes.EXTEND.name,
                null,
                context
            )
        } else if (TenantRedirectPaths.myAdBuyFeature.isContainedBy(pathSegments)) {
            // This branch tests pathSegments directly, unlike the two branches above, which test
            // the lowercased path string.
            MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/VIP"), AnalyticsPageType.EMPTY)
            return SingleVipFragmentActivity.singleVipIntentWithAction(
                pathSegments[pathSegments.size - 2],
                null,
                VipFragment.ActionTypes.BUY_FEATURE.name,
                null,
                context
            )
        } else {
            MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/MYMP"), AnalyticsPageType.EMPTY)
            // The raw path is passed here because the helper lowercases it itself.
            val mpScreenName: String? = MyMpRedirectHelper.getMpScreenNameForPath(data.path)
            // A null or empty screen name means no known My MP section matched, so the link opens
            // the home page.
            if (!mpScreenName.isNullOrEmpty()) {
                return NavigationActionsMyMp.openMyMpSingleTop(mpScreenName)
            } else {
                return homePageIntent
            }
        }
    }
}
