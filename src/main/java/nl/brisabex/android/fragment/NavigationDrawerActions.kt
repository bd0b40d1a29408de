/*
 * Routes navigation-drawer choices to their screens. Every launcher takes a possibly null activity
 * and does nothing when it is null. Most build an Intent from the feature navigation helpers and
 * pass it to launchIntentWithSpringboardRoot, which starts it directly only from a SPRINGBOARD
 * stack and otherwise wraps it in a home-page intent. Notifications and messages start directly
 * when already on their own screen or stack. My Reviews starts directly when logged in and shows a
 * login dialog otherwise. The companion is a KoinComponent, so the settings and login starter
 * shared by these static calls are injected lazily.
 */
package nl.brisabex.android.fragment

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.navigation.ILoginStarter
import com.evtetec.android.core.navigation.NavigationActions
import com.evtetec.android.core.navigation.feature.alertcenter.NavigationActionsAlertCenter
import com.evtetec.android.core.navigation.feature.chat.NavigationActionsChat
import com.evtetec.android.core.navigation.feature.mymp.NavigationActionsMyMp
import com.evtetec.android.core.navigation.feature.payment.NavigationActionsPayment
import com.evtetec.android.core.navigation.feature.review.NavigationActionsReviews
import com.evtetec.android.core.navigation.isForActivity
import nl.brisabex.android.fragment.MpFragmentActivity
import com.evtetec.android.core.utils.AppInfoProvider
import nl.brisabex.android.utils.BrowserUtils
import com.evtetec.android.core.utils.BundleUtils
import com.evtetec.android.core.utils.activity.HomePageNavigationUtil
import com.evtetec.android.core.utils.activity.NavigationStackBase
import com.evtetec.android.core.utils.activity.StackBaseType
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NavigationDrawerActions {

    companion object : KoinComponent {

        /**
         * Resolved through Koin on first access and read only by launchMyReviews, for login state,
         * user id and user name.
         */
        private val hzUserSettings: HzUserSettings by inject()
        private val loginStarter: ILoginStarter by inject()

        @JvmStatic
        fun openCsForm(context: Context) {
            // The format arguments fill the placeholders of contactBrisabexUrlFormat in this
            // order: app version, device info string, then the OS release.
            val url = context.getString(
                R.string.contactBrisabexUrlFormat, AppInfoProvider.appVersion, AppInfoProvider.deviceInfoString, Build.VERSION.RELEASE
            )
            BrowserUtils.openUrlInChromeTab(url)
        }

        @JvmStatic
        fun launchMyMp(currentActivity: MpFragmentActivity?, initialScreenName: String? = null) {
            currentActivity?.let {
                // The A/B flag picks the vertical or standard My Mp screen, and initialScreenName
                // is passed unchanged to either one.
                val intent = if (MpApplication.getAbbaTestController().isMyMpVerticalNavigationEnabled()) {
                    NavigationActionsMyMp.openMyMpVert(initialScreenName)
                } else {
                    NavigationActionsMyMp.openMyMp(initialScreenName)
                }
                launchIntentWithSpringboardRoot(currentActivity, intent)
            }
        }

        @JvmStatic
        fun launchCarSearch(currentActivity: MpFragmentActivity?) {
            currentActivity?.let {
                val intent = NavigationActions.openCategoryFeed("91")
                launchIntentWithSpringboardRoot(currentActivity, intent)
            }
        }

        @JvmStatic
        fun launchNotifications(currentActivity: MpFragmentActivity?) {
            currentActivity?.let {
                val context = MpApplication.getAppContext()
                val intent = NavigationActionsAlertCenter.openAlertsCenter()
                if (intent.isForActivity(currentActivity)) {
                    // already on the alerts center, so bring it to the top instead of stacking a new one
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    // Started on the current activity rather than through the springboard route,
                    // so the home-page stack is not brought forward.
                    it.startActivity(intent)
                } else {
                    launchIntentWithSpringboardRoot(currentActivity, intent)
                }
            }
        }

        @JvmStatic
        fun launchMessages(currentActivity: MpFragmentActivity?, source: GAEventCategory) {
            currentActivity?.let {
                val intent = NavigationActionsChat.openConversationsList()
                // Added before the branch, so the conversations screen gets the source category
                // whichever way it is started.
                intent.putExtra("GAEventCategory", source)
                // Only an activity already in a MY_CONVERSATIONS stack starts the list directly.
                // Any other activity, including one that is not a NavigationStackBase, goes
                // through the springboard route.
                if (currentActivity is NavigationStackBase && (currentActivity as? NavigationStackBase)!!.getStackType() == StackBaseType.MY_CONVERSATIONS) {
                    currentActivity.startActivity(intent)
                } else {
                    launchIntentWithSpringboardRoot(currentActivity, intent)
                }
            }
        }

        @JvmStatic
        fun launchPaymentCart(currentActivity: MpFragmentActivity?) {
            currentActivity?.let {
                // This is the same flag as in launchMyMp. When it is on, the cart opens as the
                // "paymentcart" screen inside vertical My Mp instead of the standalone payment
                // cart.
                val useMyMpVerticalPaymentPage = MpApplication.getAbbaTestController().isMyMpVerticalNavigationEnabled()
                if (useMyMpVerticalPaymentPage) {
                    val intent = NavigationActionsMyMp.openMyMpVert("paymentcart")
                    launchIntentWithSpringboardRoot(currentActivity, intent)
                } else {
                    launchIntentWithSpringboardRoot(currentActivity, NavigationActionsPayment.openPaymentCart())
                }
            }
        }

        @JvmStatic
        fun launchMyReviews(currentActivity: MpFragmentActivity?) {
            currentActivity?.let {
                // When logged out, nothing is navigated. A login options dialog is shown on this
                // activity's fragment manager instead, with the review prompt and a bundle tagged
                // "NAV_DRAWER".
                if (hzUserSettings.isUserLoggedIn()) {
                    val userId = hzUserSettings.getCurrentUserId()
                    // This is started directly on the current activity, without the springboard
                    // wrap used by the other drawer entries.
                    currentActivity.startActivity(NavigationActionsReviews.openReviews(userId ?: "", hzUserSettings.getCurrentUserName()))
                } else {
                    loginStarter.startLoginOptionsDialogFragment(
                        currentActivity.supportFragmentManager,
                        currentActivity.getString(R.string.loginToSeeReview),
                        BundleUtils.getSimpleBundleWithTag("NAV_DRAWER")
                    )
                }
            }
        }

        /**
         * Shared by most launchers, so that drawer navigation opened from any stack other than the
         * springboard goes through the home page first.
         */
        @JvmStatic
        fun launchIntentWithSpringboardRoot(activity: FragmentActivity, intent: Intent) {
            // The check is true both for activities outside NavigationStackBase and for stacks of
            // other types. For example, opening the cart from a MY_CONVERSATIONS stack takes this
            // branch.
            if (activity !is NavigationStackBase || (activity as? NavigationStackBase)!!.getStackType() != StackBaseType.SPRINGBOARD) {
                // Not in the root activity already, so reset the flag and bring the springboard stack to the front
                HomePageNavigationUtil.setHomePageStartedFromExternalLink(false)
                // The target intent goes into openHomePageFromNavigationDrawer, and only the
                // returned intent is started here.
                val bringHomapageStackToFront = NavigationActions.openHomePageFromNavigationDrawer(intent)
                activity.startActivity(bringHomapageStackToFront)
            } else {
                // Already in the root activity, start the intent directly
                activity.startActivity(intent)
            }
        }
    }
}
