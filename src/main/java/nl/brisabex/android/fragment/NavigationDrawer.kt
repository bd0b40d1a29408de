/*
 * Builds and runs the side navigation drawer for one host activity: it wires the drawer layout, an
 * expandable menu list with a header that reflects login state, and the action-bar toggle. Clicks
 * on groups and children go through one handler, which reads the NavigationDrawerItem stored as
 * the clicked view's tag, starts the matching screen, logs an analytics event and closes the
 * drawer. The host calls createDrawerView first; until then show, hide and toggleState do nothing
 * and isOpened is false. onPostCreate syncs the toggle, closes the drawer if it is open, and
 * refreshes the list and header on every payment-cart count emission for as long as the activity's
 * lifecycle scope lives.
 */
package nl.brisabex.android.fragment

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.navigation.NavigationActions
import com.evtetec.android.core.navigation.feature.categories.NavigationActionsCategories
import com.evtetec.android.core.navigation.feature.myprofile.NavigationActionsMyProfile
import com.evtetec.android.core.navigation.feature.consent.NavigationActionsConsent
import com.evtetec.android.core.navigation.feature.settings.NavigationActionsSettings
import com.evtetec.android.core.navigation.feature.syi.NavigationActionsSyi
import com.evtetec.android.core.navigation.isForActivity
import com.evtetec.android.core.ui.activity.INavigationDrawer
import nl.brisabex.android.fragment.MpFragmentActivity
import com.evtetec.android.core.ui.view.NavigationDrawerItem
import com.evtetec.android.core.utils.BundleUtils
import com.evtetec.android.tracking.analytics.GAEventCategory
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.activity.ExpandableNavigationDrawerAdapter
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.datamodel.MpSettings
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment
import nl.brisabex.android.payment.PaymentCartCache
import unnamed.ViewUtils
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NavigationDrawer(
    private val parentActivity: MpFragmentActivity,
    private val supportActionBar: ActionBar?
) : INavigationDrawer, KoinComponent {

    /**
     * Supplies the current user name for the header. It is injected lazily through Koin, so it is
     * resolved on first use.
     */
    private val hzUserSettings by inject<HzUserSettings>()
    /**
     * These views are all null until createDrawerView runs, and every public method checks
     * drawerLayout before touching them.
     */
    private var drawerView: View? = null
    private var drawerLayout: DrawerLayout? = null
    private var drawerList: ExpandableListView? = null
    private var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * This is assigned in createDrawerList. The header and night-mode methods read it, so they
     * must not run before createDrawerView.
     */
    private lateinit var drawerHeader: View

    /**
     * Passed to analytics so each navigation event records which screen the drawer was opened
     * from.
     */
    private val parentActivityName: String
        get() = parentActivity.javaClass.simpleName

    private fun createDrawerList(view: View) {
        val adapter = ExpandableNavigationDrawerAdapter(parentActivity)
        drawerList = view.findViewById(R.id.left_drawer)
        drawerView = view.findViewById(R.id.nav_view)
        // The header is inflated without a parent because addHeaderView attaches it to the list
        // later.
        drawerHeader = View.inflate(view.context,
            R.layout.navigation_drawer_header,
            null)
        // The header is filled in before it is added, so it shows the right login state on first
        // display.
        setDrawerHeaderState()

        drawerList!!.addHeaderView(drawerHeader)
        drawerList!!.setAdapter(adapter)
        drawerList!!.setOnGroupClickListener(groupClickedListener)
        drawerList!!.setOnChildClickListener(childClickedListener)

        // Only groups that have children are expanded or collapsed. If the boolean resource is
        // missing, the groups keep the list's default state.
        try {
            val expandGroups = parentActivity.resources.getBoolean(R.bool.expandNavigationDrawerItems)
            for (i in 0 until adapter.groupCount) {
                if (adapter.hasChildren(i)) {
                    if (expandGroups) {
                        drawerList!!.expandGroup(i)
                    } else {
                        drawerList!!.collapseGroup(i)
                    }
                }
            }
        } catch (ignored: Resources.NotFoundException) {
        }
    }

    /**
     * Both listeners return handleClick's result, and that result decides whether the list treats
     * the click as consumed.
     */
    private val groupClickedListener = { _: ExpandableListView, v: View, _: Int, _: Long -> handleClick(v) }
    private val childClickedListener = { _: ExpandableListView, v: View, _: Int, _: Int, _: Long -> handleClick(v) }

    private fun handleClick(view: View): Boolean {
        // A view with no item tag returns false, so the list falls back to its default behaviour,
        // such as expanding or collapsing a group.
        val item = view.tag as NavigationDrawerItem? ?: return false
        when (item) {
            NavigationDrawerItem.NAVIGATION_HOME -> launchActivityWithSpringboardRoot(NavigationActions.openHomePage())
            NavigationDrawerItem.NAVIGATION_PLACE_AD -> parentActivity.startActivity(NavigationActionsSyi.openIm())
            NavigationDrawerItem.NAVIGATION_CHATS ->
                NavigationDrawerActions.launchMessages(
                    parentActivity,
                    GAEventCategory.NAVIGATION)
            NavigationDrawerItem.NAVIGATION_NOTIFICATIONS -> NavigationDrawerActions.launchNotifications(parentActivity)
            NavigationDrawerItem.NAVIGATION_PAYMENT_CART -> NavigationDrawerActions.launchPaymentCart(parentActivity)
            NavigationDrawerItem.NAVIGATION_MY_MP_BIDS -> launchMyMp("mybids")
            NavigationDrawerItem.NAVIGATION_MY_MP_FAVORITES -> launchMyMp("favoriteads")
            NavigationDrawerItem.NAVIGATION_MY_MP_CONCEPTS -> launchMyMp("myads")
            NavigationDrawerItem.NAVIGATION_MY_MP_MY_ADS -> launchMyMp("myads")
            NavigationDrawerItem.NAVIGATION_MY_MP_MY_PAYMENTS -> launchMyMp("mypayments")
            NavigationDrawerItem.NAVIGATION_MY_MP_FAVORITE_SELLERS ->
                launchMyMp("favouritesellers")
            NavigationDrawerItem.NAVIGATION_MY_MP_SEARCH_HISTORY ->
                launchMyMp("savedsearches")
            NavigationDrawerItem.NAVIGATION_MY_MP_RECENTLY_VIEWED ->
                launchMyMp("recentlyviewed")
            NavigationDrawerItem.NAVIGATION_SETTINGS -> launchActivityWithSpringboardRoot(NavigationActionsSettings.openSettings())
            NavigationDrawerItem.NAVIGATION_CONTACT_CS -> NavigationDrawerActions.openCsForm(parentActivity)
            NavigationDrawerItem.NAVIGATION_BROWSE -> launchActivityWithSpringboardRoot(NavigationActionsCategories.openL0Category())
            NavigationDrawerItem.NAVIGATION_CARS -> NavigationDrawerActions.launchCarSearch(parentActivity)
            // Opens ad search results with the boolean extra "KIUW" set to true, starting the
            // activity directly instead of through launchActivityWithSpringboardRoot.
            NavigationDrawerItem.NAVIGATION_KIUW -> with(NavigationActions.openAdSearchResult()) {
                putExtra("KIUW", true)
                parentActivity.startActivity(this)
            }
            NavigationDrawerItem.NAVIGATION_REVIEWS -> NavigationDrawerActions.launchMyReviews(parentActivity)
            NavigationDrawerItem.NAVIGATION_CONSENT_EDITOR -> parentActivity.startActivity(NavigationActionsConsent.openConsentEditor())
            // This item launches nothing, but it still falls through to the tracking and the
            // drawer close below.
            NavigationDrawerItem.NAVIGATION_DEBUG -> {}
            else -> return false
        }

        // Reached only for handled items, because the else branch returns before this. Each
        // handled click is logged once and then closes the drawer.
        MpAnalyticsTracker.trackEvent(GAEventCategory.NAVIGATION, item.name, parentActivityName)
        hide()
        return true
    }

    /**
     * If the intent targets the activity already showing, for example Settings tapped while on
     * Settings, SINGLE_TOP reuses that instance instead of stacking a copy. Otherwise CLEAR_TOP is
     * added and the launch goes through the springboard helper.
     */
    private fun launchActivityWithSpringboardRoot(intent: Intent) = with(parentActivity) {
        if (intent.isForActivity(this)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            NavigationDrawerActions.launchIntentWithSpringboardRoot(this, intent)
        }
    }

    /**
     * The screen name picks the first My MP tab to open, such as "mybids" or "savedsearches".
     */
    private fun launchMyMp(initialScreenName: String? = null) =
        NavigationDrawerActions.launchMyMp(parentActivity, initialScreenName)

    /**
     * Saves the choice in MpSettings and applies it as the app-wide default. toggleDayNightMode
     * then recreates the activity so the change takes effect.
     */
    private fun nightModeOff() {
        MpSettings.setNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        Snackbar.make(drawerHeader, "Night mode off", Snackbar.LENGTH_LONG).show()
    }

    private fun nightModeOn() {
        MpSettings.setNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        Snackbar.make(drawerHeader, "Night mode on", Snackbar.LENGTH_LONG).show()
    }

    /**
     * A logged-in user with a non-empty profile picture gets the image loaded in the background.
     * Anyone else sees the bundled profile drawable.
     */
    private fun setAvatar(profilePictureView: ImageView?) {
        if (profilePictureView != null) {
            val currentUser = MpDataModel.getInstance().currentUser
            if (currentUser != null && !TextUtils.isEmpty(currentUser.profilePicture)) {
                val imageManager = MpApplication.getInstance().imageManager
                imageManager.loadBitmapInBackground(
                    currentUser.getProfilePictureUrlForNavigationDrawer(), profilePictureView, null, null, null)
            } else {
                profilePictureView.setImageDrawable(
                    AppCompatResources.getDrawable(parentActivity, R.drawable.profile)
                )
            }
        }
    }

    /**
     * Switches the header between its logged-in and logged-out layouts. Because updateContents
     * calls it again, it must stay repeatable: every branch sets each view's visibility and the
     * header click listener.
     */
    private fun setDrawerHeaderState() {
        val userAvatarLoggedIn: ImageView? = drawerHeader.findViewById(R.id.userAvatarLoggedIn)
        val userAvatarLoggedOut = drawerHeader.findViewById<View>(R.id.userAvatarLoggedOut)

        if (MpDataModel.getInstance().isUserLoggedIn) {
            drawerHeader.findViewById<View>(R.id.loginButton).visibility = View.INVISIBLE
            drawerHeader.findViewById<View>(R.id.userName).visibility = View.VISIBLE
            drawerHeader.findViewById<View>(R.id.userEmail).visibility = View.VISIBLE
            ViewUtils.changeVisibility(userAvatarLoggedIn, View.VISIBLE)
            ViewUtils.changeVisibility(userAvatarLoggedOut, View.GONE)
            setAvatar(userAvatarLoggedIn)
            (drawerHeader.findViewById(R.id.userName) as TextView).text = hzUserSettings.getCurrentUserName()
            (drawerHeader.findViewById(R.id.userEmail) as TextView).text = HzUserSettings.currentUserEmail
            // Tapping a logged-in header opens My Profile and closes the drawer.
            drawerHeader.setOnClickListener {
                parentActivity.startActivity(
                    NavigationActionsMyProfile.openMyProfile(GAEventCategory.NAVIGATION.labelForTracking))
                hide()
            }
        } else {
            drawerHeader.findViewById<View>(R.id.userName).visibility = View.INVISIBLE
            // Setting visibilityEmpty to true makes the view INVISIBLE, and false makes it
            // VISIBLE.
            drawerHeader.findViewById<View>(R.id.userEmail).visibilityEmpty = true
            ViewUtils.changeVisibility(userAvatarLoggedIn, View.GONE)
            ViewUtils.changeVisibility(userAvatarLoggedOut, View.VISIBLE)
            drawerHeader.findViewById<View>(R.id.loginButton).visibilityEmpty = false
            // Tapping a logged-out header shows the login options dialog tagged with NAV_DRAWER.
            // Unlike the logged-in branch, it leaves the drawer open.
            drawerHeader.setOnClickListener {
                LoginOptionsDialogFragment.showWithMessage(
                    parentActivity.supportFragmentManager,
                    null,
                    BundleUtils.getSimpleBundleWithTag(NAV_DRAWER))
            }
        }
    }

    /**
     * Only the setter changes the view. Assigning true maps to INVISIBLE and false to VISIBLE.
     */
    private var View.visibilityEmpty
        get() = false
        set(empty) {
            visibility = if (empty) View.INVISIBLE else View.VISIBLE
        }

    private fun onDayNightModeClick(view: View) {
        toggleDayNightMode()
    }

    /**
     * The current mode comes from the activity configuration's uiMode bits. For example, uiMode
     * 0x21 (normal type, night yes) masked with 0x30 gives 0x20, which is UI_MODE_NIGHT_YES, so
     * night mode is switched off. An undefined night mode also switches it off.
     */
    private fun toggleDayNightMode() = with(parentActivity) {
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> nightModeOff()
            Configuration.UI_MODE_NIGHT_NO -> nightModeOn()
            else -> nightModeOff()
        }
        // Recreating the activity is what makes the new default night mode show on the current
        // screen.
        recreate()
    }

    /**
     * With a null view nothing is created, and the drawer methods stay no-ops.
     */
    override fun createDrawerView(view: View?) {
        if (view != null) {
            drawerLayout = view.findViewById(R.id.drawer_layout)
            createDrawerList(view)

            // The toggle is registered as the drawer listener so it can follow the drawer's open
            // and close events.
            drawerToggle = ActionBarDrawerToggle(parentActivity,
                drawerLayout,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close)

            drawerLayout?.setDrawerListener(drawerToggle)
            // The hamburger indicator is turned off, and the action bar shows its home-as-up
            // affordance instead.
            drawerToggle?.isDrawerIndicatorEnabled = false
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
            drawerLayout!!.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START)
        }
    }

    /**
     * syncState after closing keeps the toggle's indicator in step with the drawer.
     */
    override fun hide() {
        if (drawerLayout != null) {
            drawerLayout!!.closeDrawer(drawerView!!)
            drawerToggle?.syncState()
        }
    }

    /**
     * Reports false before createDrawerView has set up the layout.
     */
    override val isOpened: Boolean
        get() = drawerLayout != null && drawerLayout!!.isDrawerOpen(drawerView!!)

    override fun onConfigurationChanged(newConfig: Configuration) {
        drawerToggle?.onConfigurationChanged(newConfig)
    }

    /**
     * Call this from the activity's onPostCreate so the toggle state matches the restored drawer.
     */
    override fun onPostCreate() {
        drawerToggle?.syncState()
        if (isOpened) {
            hide()
        }

        // Each emitted cart item count rebuilds the list and header. Collection stops when the
        // activity's lifecycle scope is cancelled.
        PaymentCartCache
            .itemsCount
            .onEach {
                updateContents()
            }
            .launchIn(parentActivity.lifecycleScope)
    }

    override fun show() {
        if (drawerLayout != null) {
            drawerLayout!!.openDrawer(drawerView!!)
            drawerToggle?.syncState()
        }
    }

    /**
     * Flips the drawer from its current state: an open drawer is closed and a closed one is
     * opened.
     */
    override fun toggleState() {
        if (isOpened) {
            hide()
        } else {
            show()
        }
    }

    override fun updateContents() {
        // Does nothing until the list exists and carries the drawer's own adapter type.
        if (drawerList != null && drawerList!!.expandableListAdapter is ExpandableNavigationDrawerAdapter) {
            val adapter = drawerList!!.expandableListAdapter as ExpandableNavigationDrawerAdapter
            adapter.updateContents()
            setDrawerHeaderState()
        }
    }

    /**
     * Used as the bundle tag when the login dialog is opened from the drawer header.
     */
    companion object {
        const val NAV_DRAWER = "NAV_DRAWER"
    }
}
