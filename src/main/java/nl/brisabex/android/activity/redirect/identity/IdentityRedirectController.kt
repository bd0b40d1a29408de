/*
 * Maps account and identity universal links to intents, mostly for SpringboardActivity, and falls
 * back to the inherited homePageIntent when the path is missing or not recognised.
 * getAccountRedirectIntent looks at the second path segment for login or activation-confirm
 * actions. getIdentityRedirectIntent checks the last segment for activation and phone verification
 * and the second segment for login. Otherwise it looks up a MyMp screen name from the full path.
 * context, redirectIntentUtil and homePageIntent come from BaseRedirectController, and some
 * branches send analytics before they return.
 */
package nl.brisabex.android.activity.redirect.identity

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.internal.StabilityInferred

import com.evtetec.android.core.navigation.feature.mymp.NavigationActionsMyMp
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents

import nl.brisabex.android.activity.redirect.BaseRedirectController
import nl.brisabex.android.activity.redirect.HomePageRedirectController
import nl.brisabex.android.activity.redirect.RedirectQueryParams
import nl.brisabex.android.activity.redirect.TenantRedirectPaths
import nl.brisabex.android.activity.redirect.mymp.MyMpRedirectHelper
import nl.brisabex.android.features.homepage.SpringboardActivity
import nl.brisabex.android.intentdata.AccountActivationData
import nl.brisabex.android.intentdata.TwoFactorConfirmationData
import nl.brisabex.android.twofactor.TwoFactorGaEvents
import nl.brisabex.android.twofactor.TwoFactorVerificationEnterPhone
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

@StabilityInferred(parameters = 0)
class IdentityRedirectController(
	context: Context,
	homePageRedirectController: HomePageRedirectController,
) : BaseRedirectController(context, homePageRedirectController) {

	/**
	 * The "DeepLink" wall-shown event is sent on every call, before the intent is built, whether
	 * or not the caller later launches it.
	 */
	private fun create2FAIntent(): Intent {
		AnalyticsTracker.tracker.sendEvent(
			GAEventCategory.TWO_FA_PHONE,
			GoogleAnalyticsEvents.TWO_FA_WALL_SHOWN.value,
			"DeepLink"
		)
		return TwoFactorVerificationEnterPhone.createIntentForProtectYourAccount(
			context,
			TwoFactorGaEvents.createEventsFor2FAWallForDeepLink(),
			null,
			true,
			true
		)
	}

	/**
	 * The confirmation data parsed from the URI is turned into a bundle and passed as extras to
	 * SpringboardActivity.
	 */
	private fun getConfirmIntent(data: Uri): Intent =
		TwoFactorConfirmationData.forUri(data).toBundle().let {
			redirectIntentUtil.intentWithParametersForClass(
				SpringboardActivity::class.java,
				it
			)
		}

	private fun getLoginIntent(data: Uri): Intent {
		// Holds the known redirect query parameter definitions; only accountEmail is used here.
		val searchExternalUrlQueryParams = RedirectQueryParams.redirectQueryParams

		return redirectIntentUtil.intentWithoutParametersForClass(SpringboardActivity::class.java).apply {
			// Tells SpringboardActivity to start with login.
			putExtra("launchWithLogin", true)

			val queryParameters = data.queryParameterNames

			searchExternalUrlQueryParams.accountEmail.let {
				// The email is prefilled only when the account-email parameter is present in the
				// URI; otherwise "emailAddress" stays unset.
				if (it.isContainedBy(queryParameters)) {
					putExtra("emailAddress", it.getQueryParameter(data))
				}
			}
		}
	}

	/**
	 * The size check guards the access to it[1]: for ["account"] it returns false instead of
	 * throwing, and for ["account", x] it tests x.
	 */
	private fun isConfirmPath(pathSegments: List<String>) = pathSegments.let { it.size > 1 && TenantRedirectPaths.activateAccountAction.supports(it[1]) }

	private fun isLoginPath(pathSegments: List<String>) = pathSegments.let { it.size > 1 && TenantRedirectPaths.accountLogin.supports(it[1]) }

	/**
	 * Login is tested before confirm. Null segments, or segments that match neither test, fall
	 * through the elvis to homePageIntent.
	 */
	fun getAccountRedirectIntent(data: Uri, pathSegments: List<String>?): Intent = pathSegments?.let { segments ->
		when {
			isLoginPath(segments) -> getLoginIntent(data)
			isConfirmPath(segments) -> getConfirmIntent(data)
			else -> null
		}
	} ?: homePageIntent

	fun getIdentityRedirectIntent(data: Uri, pathSegments: List<String>): Intent {

		val path = data.path

		// A null or blank path has no segment to match, so the home page is used.
		if (path.isNullOrBlank()) {
			return homePageIntent
		}

		val lastPathSegment = data.lastPathSegment

		if (lastPathSegment == null) {
			return homePageIntent
		}

		when {
			// Activation is matched on the last segment. AccountActivationData.fromUri may return
			// null, in which case a null bundle is passed.
			TenantRedirectPaths.activateAccountAction.supports(lastPathSegment, true) -> {
				MpAnalyticsTracker.trackPageView(
					GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/MYMP"),
					AnalyticsPageType.EMPTY
				)
				return redirectIntentUtil.intentWithParametersForClass(
					SpringboardActivity::class.java,
					AccountActivationData.fromUri(data)?.toBundle()
				)
			}

			// Login is matched on the second segment, unlike the last-segment checks around it.
			isLoginPath(pathSegments) -> {
				return getLoginIntent(data)
			}

			TenantRedirectPaths.verifyPhoneNumber.supports(lastPathSegment, true) -> {
				return create2FAIntent()
			}

			else -> {
				// The page view is tracked before the screen-name lookup, so it is sent even when
				// the result falls back to the home page.
				MpAnalyticsTracker.trackPageView(
					GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/MYMP"),
					AnalyticsPageType.EMPTY
				)
				val mpScreenName = MyMpRedirectHelper.getMpScreenNameForPath(data.path)
				// An unknown path gives a null or empty name and leads to the home page; otherwise
				// the MyMp screen opens single-top.
				if (mpScreenName.isNullOrEmpty()) {
					return homePageIntent
				} else {
					return NavigationActionsMyMp.openMyMpSingleTop(mpScreenName)
				}
			}
		}
	}
}
