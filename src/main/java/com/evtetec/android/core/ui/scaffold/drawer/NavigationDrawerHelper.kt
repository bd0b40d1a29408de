/*
 * Builds the navigation drawer's entries and turns a drawer tap into navigation. getDrawerOptions
 * pairs each parent item from NavigationDrawerItemUtils with its children. handleDrawerAction
 * routes a tap one of two ways. Most taps go to navigateToDrawerItem, which starts the item's
 * screen and then sends an analytics event. The profile entry goes to the profile screen or to a
 * login dialog, depending on whether the user is logged in.
 */
package com.evtetec.android.core.ui.scaffold.drawer

import androidx.fragment.app.FragmentActivity
import com.evtetec.android.core.base.BaseApplication
import com.evtetec.android.core.navigation.ILoginStarter
import com.evtetec.android.core.navigation.NavigationActions
import com.evtetec.android.core.navigation.feature.categories.NavigationActionsCategories
import com.evtetec.android.core.navigation.feature.debug.NavigationActionsDebug
import com.evtetec.android.core.navigation.feature.myprofile.NavigationActionsMyProfile
import com.evtetec.android.core.navigation.feature.settings.NavigationActionsSettings
import com.evtetec.android.core.navigation.feature.syi.NavigationActionsSyi
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.ui.R
import com.evtetec.android.core.ui.view.NavigationDrawerItem
import com.evtetec.android.core.utils.BundleUtils

class NavigationDrawerHelper(
    private val analyticsTracker: AnalyticsTracker,
    private val loginStarter: ILoginStarter,
    private val navigationDrawerItemUtils: NavigationDrawerItemUtils,
) {

    /**
     * Maps each item to the intent or NavigationDrawerActions helper that opens its screen. Items
     * without a branch open nothing.
     */
    private fun navigateToDrawerItem(drawerItem: NavigationDrawerItem, parentActivity: FragmentActivity) {
        when (drawerItem) {
            // Home, settings and browse go through launchActivityWithSpringboardRoot. The other
            // entries start their screens directly or through their own helpers.
            NavigationDrawerItem.NAVIGATION_HOME -> NavigationDrawerActions.launchActivityWithSpringboardRoot(
                parentActivity, NavigationActions.openHomePage()
            )
            NavigationDrawerItem.NAVIGATION_PLACE_AD -> parentActivity.startActivity(NavigationActionsSyi.openIm())
            NavigationDrawerItem.NAVIGATION_CHATS -> NavigationDrawerActions.launchMessages(parentActivity, GAEventCategory.NAVIGATION)
            NavigationDrawerItem.NAVIGATION_NOTIFICATIONS -> NavigationDrawerActions.launchNotifications(parentActivity)
            NavigationDrawerItem.NAVIGATION_PAYMENT_CART -> NavigationDrawerActions.launchPaymentCart(parentActivity)
            // The NAVIGATION_MY_MP_ entries all share launchMyMp and differ only in the section
            // string they pass, such as "mybids" or "myads".
            NavigationDrawerItem.NAVIGATION_MY_MP_BIDS -> NavigationDrawerActions.launchMyMp(parentActivity, "mybids")
            NavigationDrawerItem.NAVIGATION_MY_MP_FAVORITES -> NavigationDrawerActions.launchMyMp(parentActivity, "favoriteads")
            NavigationDrawerItem.NAVIGATION_MY_MP_CONCEPTS -> NavigationDrawerActions.launchMyMp(parentActivity, "mydrafts")
            NavigationDrawerItem.NAVIGATION_MY_MP_MY_ADS -> NavigationDrawerActions.launchMyMp(parentActivity, "myads")
            NavigationDrawerItem.NAVIGATION_MY_MP_MY_PAYMENTS -> NavigationDrawerActions.launchMyMp(parentActivity, "mypayments")
            NavigationDrawerItem.NAVIGATION_MY_MP_FAVORITE_SELLERS -> NavigationDrawerActions.launchMyMp(parentActivity, "favouritesellers")
            NavigationDrawerItem.NAVIGATION_MY_MP_SEARCH_HISTORY -> NavigationDrawerActions.launchMyMp(parentActivity, "savedsearches")
            NavigationDrawerItem.NAVIGATION_MY_MP_RECENTLY_VIEWED -> NavigationDrawerActions.launchMyMp(parentActivity, "recentlyviewed")
            NavigationDrawerItem.NAVIGATION_SETTINGS -> NavigationDrawerActions.launchActivityWithSpringboardRoot(
                parentActivity,
                NavigationActionsSettings.openSettings()
            )
            NavigationDrawerItem.NAVIGATION_CONTACT_CS -> NavigationDrawerActions.openCsForm(parentActivity)
            NavigationDrawerItem.NAVIGATION_BROWSE -> NavigationDrawerActions.launchActivityWithSpringboardRoot(
                parentActivity, NavigationActionsCategories.openL0Category()
            )
            NavigationDrawerItem.NAVIGATION_CARS -> NavigationDrawerActions.launchCarSearch(parentActivity)
            NavigationDrawerItem.NAVIGATION_KIUW -> {
                val intent = NavigationActions.openAdSearchResult()
                // Opens the ad search result intent with the boolean extra "KIUW" set to true.
                intent.putExtra("KIUW", true)
                parentActivity.startActivity(intent)
            }
            NavigationDrawerItem.NAVIGATION_REVIEWS -> NavigationDrawerActions.launchMyReviews(parentActivity)
            NavigationDrawerItem.NAVIGATION_CONSENT_EDITOR -> NavigationDrawerActions.launchConsentEditor(parentActivity)

            // Hidden Debug item
            NavigationDrawerItem.NAVIGATION_DEBUG -> {
                // Outside a debug build this item opens nothing, but the event below is still
                // sent.
                if (BaseApplication.isDebug()) {
                    parentActivity.startActivity(NavigationActionsDebug.openDebugMenu())
                }
            }

            else -> {}
        }
        // This is sent after every item, including items that opened nothing. It carries the
        // NAVIGATION category, the item's enum name and the host activity's simple class name.
        analyticsTracker.sendEvent(GAEventCategory.NAVIGATION, drawerItem.name, parentActivity::class.java.simpleName)
    }

    private fun navigateToMyProfile(activity: FragmentActivity) {
        // Passes the NAVIGATION category's tracking label to the profile intent.
        NavigationActionsMyProfile.openMyProfile(GAEventCategory.NAVIGATION.labelForTracking).apply {
            activity.startActivity(this)
        }
    }

    private fun openLoginOptionsDialog(activity: FragmentActivity) {
        // Shown to logged-out users who tap the profile entry. The bundle is tagged "NAV_DRAWER"
        // and the prompt text comes from R.string.loginToSeeReview.
        loginStarter.startLoginOptionsDialogFragment(
            activity.supportFragmentManager,
            activity.getString(R.string.loginToSeeReview),
            BundleUtils.getSimpleBundleWithTag("NAV_DRAWER")
        )
    }

    /**
     * Keeps the order of getParentItems. Each parent gets one entry holding whatever
     * getChildItemsForParent returns for it.
     */
    fun getDrawerOptions(): List<DrawerOption> = mutableListOf<DrawerOption>().apply {
        navigationDrawerItemUtils.getParentItems().forEach { parentItem ->
            add(
                DrawerOption(
                    parentItem,
                    navigationDrawerItemUtils.getChildItemsForParent(parentItem)
                )
            )
        }
    }

    fun handleDrawerAction(
        activity: FragmentActivity,
        isUserLoggedIn: Boolean,
        drawerAction: DrawerAction,
        drawerItem: NavigationDrawerItem?,
    ) {
        when (drawerAction) {
            // A null item does nothing here, and no analytics event is sent because
            // navigateToDrawerItem is not called.
            DrawerAction.LAUNCH_ACTIVITY -> if(drawerItem != null) navigateToDrawerItem(drawerItem, activity)
            DrawerAction.OPEN_PROFILE -> {
                // Only the profile action checks the login state. LAUNCH_ACTIVITY items open
                // whatever isUserLoggedIn says.
                if (isUserLoggedIn) {
                    navigateToMyProfile(activity)
                } else {
                    openLoginOptionsDialog(activity)
                }
            }
            else -> { /** Do not navigate to anything **/ }
        }
    }
}
