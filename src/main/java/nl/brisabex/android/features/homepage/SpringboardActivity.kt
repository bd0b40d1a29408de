/*
 * Runs the home screen: onCreate inflates the layout binding, adds the groups widget and sets up
 * search, deep-linked feed selection, the location permission request and the sell-flow listener,
 * while first-start work runs only when the initialStartup flag is set. The lazy easter-egg
 * controller reads binding.mainContent, so binding must be assigned before anything touches it.
 * onResume registers the shake detector on the accelerometer and onPause unregisters it and resets
 * the easter egg. The sell flow needs a login first; a flag and a user-id LiveData observer carry
 * that request across the login dialog. New intents can select a feed or show a one-off payment
 * popup on the toolbar.
 */
package nl.brisabex.android.features.homepage

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.core.tracking.crash.CrashAnalytics
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import nl.brisabex.android.fragment.NavigationDrawerActions
import com.evtetec.android.core.utils.activity.StackBaseType

import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.datamodel.MpRequestCode
import nl.brisabex.android.features.feeds.FeedsViewModel
import nl.brisabex.android.persistence.PersistenceStore

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent

import com.evtetec.android.tracking.analytics.AnalyticsTracker
import unnamed.Badger
import unnamed.ConnectionUtil
import unnamed.EasterEggAnalytics
import unnamed.EasterEggViewController
import unnamed.FeedsViewModelFactory
import unnamed.HomePageActivity
import unnamed.HomePageResultHandler
import unnamed.HomeScreenTopFragmentListener
import unnamed.ImLauncher
import com.evtetec.android.core.navigation.feature.categories.NavigationActionsCategories
import unnamed.LocationProvider
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment
import nl.brisabex.android.MpApplication
import unnamed.MenuIconDefaultDrawable
import unnamed.NdfcInterceptCheckController
import unnamed.NdfcNavigator
import unnamed.PaymentSavedPopup
import nl.brisabex.android.utils.PermissionUtils
import unnamed.ResourceIds
import nl.brisabex.android.R
import com.evtetec.android.core.navigation.MY_GROUPS
import com.evtetec.android.core.navigation.NavigationFeatureFragment
import nl.brisabex.android.utils.Shaker
import unnamed.SmartLockHelper
import unnamed.SnowfallController
import unnamed.SpringboardBinding
import com.evtetec.android.core.utils.activity.NavigationStackBase
import unnamed.ThemeResources

open class SpringboardActivity : HomePageActivity(), NavigationStackBase {

    /**
     * Set when the sell entry is tapped while logged out; the user-id observer in onCreate reads
     * it so the sell flow opens after login instead of being lost.
     */
    private var shouldPerformNdfcCheckAfterLoginAndOpenSyi = false

    /**
     * Non-null only while a popup is showing; onNewIntent checks it so a second intent does not
     * stack another popup.
     */
    private var paymentSavedPopup: PaymentSavedPopup? = null
    private lateinit var binding: SpringboardBinding

    /**
     * Resolved from Koin when the activity object is constructed, unlike the lazily injected
     * fields below.
     */
    var hzUserSettings: HzUserSettings = KoinJavaComponent.get(HzUserSettings::class.java)

    /**
     * Created on first access, which must come after super.onCreate so the ViewModelProvider can
     * use this activity as its owner.
     */
    private val feedsViewModel: FeedsViewModel by lazy {
        ViewModelProvider(
            this,
            FeedsViewModelFactory(hzUserSettings, get<PersistenceStore>()),
        ).get(FeedsViewModel::class.java)
    }

    private val shaker by lazy { Shaker() }
    /**
     * Reads binding.mainContent when first built, so it must not be touched before onCreate
     * assigns binding; in the code below its first use is a shake or onPause.
     */
    private val easterEggViewController by lazy {
        EasterEggViewController(
            SnowfallController(binding.mainContent),
            EasterEggAnalytics(binding.mainContent, analyticsTracker),
            get<FeatureMatrix>(),
        )
    }

    /**
     * Each inject delegate resolves its Koin instance on first access and guards that with a lock.
     */
    private val crashAnalytics: CrashAnalytics by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val analyticsTracker: AnalyticsTracker by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val badger: Badger by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val ndfcNavigator: NdfcNavigator by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val ndfcInterceptCheckController: NdfcInterceptCheckController by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val networkConnectionUtil: ConnectionUtil by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * The deep-link extra must hold a nested Intent. For example, if its "selectedFeedId-hp" is
     * "abc" this returns "abc"; if that extra is missing or empty it returns null.
     */
    private fun extractFeedIdFromIntent(intent: Intent): String? =
        intent.extras?.get("launchFromDeeplink")
            ?.let { it as Intent }
            ?.let { it.getStringExtra("selectedFeedId-hp") }
            ?.takeIf(String::isNotEmpty)

    /**
     * Returns null when no fragment carries the tag or the tagged fragment is of another type; the
     * result callbacks below then do nothing.
     */
    private fun getAttachedHomePageFeedFragment(): HomePageFeedFragment? {
        return supportFragmentManager.findFragmentByTag(getString(ResourceIds.string.discoveryFeed))
                as? HomePageFeedFragment
    }

    private fun getAttachedHomeScreenTopFragment(): HomeScreenTopFragment? {
        return supportFragmentManager.findFragmentByTag(getString(ResourceIds.string.homeScreenTopFragment))
                as? HomeScreenTopFragment
    }

    /**
     * Answers NavigationStackBase so this screen is treated as the springboard stack type.
     */
    override fun getStackType() = StackBaseType.SPRINGBOARD

    /**
     * Looked up on every access rather than cached; callers handle null by skipping sensor work.
     */
    private val sensorManager: SensorManager?
        get() = getSystemService(SensorManager::class.java)

    override fun getMenuIconDefaultDrawable() =
        MenuIconDefaultDrawable(
            this,
            ContextCompat.getColor(this, ResourceIds.color.textAndIcons),
            ContextCompat.getColor(this, ResourceIds.color.sideNavBackground),
            get<Badger>(),
        )

    override fun handleSuccessfulLogin(extras: Bundle?) {
        updateShortcutBadge()
    }

    override fun onActivityReenter(resultCode: Int, data: Intent) {
        super.onActivityReenter(resultCode, data)
        crashAnalytics.leaveBreadcrumb("SpringboardActivity.onActivityReenter(resultCode=$resultCode)")

        // The breadcrumb is always recorded, but with no feed fragment attached the re-enter
        // result is dropped.
        val feedFragment = getAttachedHomePageFeedFragment() ?: return
        val resultHandler = HomePageResultHandler(this)
        resultHandler.onActivityReenter(resultCode, data, feedFragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        crashAnalytics.leaveBreadcrumb("SpringboardActivity.onActivityResult(requestCode=$requestCode)")

        val feedFragment = getAttachedHomePageFeedFragment() ?: return
        val resultHandler = HomePageResultHandler(this)

        // Only request code 109 goes to the result handler; every other code is ignored here after
        // super has run.
        when (requestCode) {
            109 -> resultHandler.onActivityResult(requestCode, data, feedFragment)
            else -> Unit
        }
    }

    /**
     * Back closes an open navigation drawer first and only leaves the screen when the drawer is
     * closed.
     */
    override fun onBackPressed() {
        when {
            navigationDrawer?.isOpened == true -> navigationDrawer.hide()
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate so the views created afterwards use it.
        setTheme(ThemeResources.style.Theme_tenantActionBarThemeHomepage)
        super.onCreate(savedInstanceState)

        setTitle(ResourceIds.string.homeScreenTitle)

        // Initialize the binding.
        binding = SpringboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The groups home widget is loaded by name; it shows itself once there are groups to show.
        if (savedInstanceState == null) {
            NavigationFeatureFragment.getMyGroupsFragment()?.let {
                supportFragmentManager.beginTransaction().add(R.id.myGroupsContainer, it, MY_GROUPS).commit()
            }
        }

        // The flag is cleared before the work runs, so the connection test, badge fetches and
        // SmartLock attempt happen only while it is still true.
        if (initialStartup) {
            initialStartup = false

            // Test connection
            testConnection()

            badger.getAlertBadgeCountInBackground()
            badger.getPaymentCartBadgeCountInBackground()

            // Try to unlock SmartLock.
            SmartLockHelper(hzUserSettings).trySmartLock(this)
        }

        binding.searchText.setOnClickListener {
            menuController.expandSearchView()
            trackSearchSelected()
        }

        showLocationPermissionDialogIfNeeded(this)

        updateShortcutBadge()
        // Only registers the callback; the easter-egg controller is built on the first shake,
        // after binding exists.
        shaker.setOnShakeListener { easterEggViewController.onShakeDetected() }

        // The launch intent's feed id is applied only on a fresh start; later intents go through
        // onNewIntent, and blank ids are dropped.
        if (savedInstanceState == null) {
            val intent = intent
            extractFeedIdFromIntent(intent)
                ?.takeIf(String::isNotBlank)
                ?.let { feedId -> feedsViewModel.feedIdToSelectFromIntent.value = feedId }
        }
        getAttachedHomeScreenTopFragment()?.setHomeScreenTopFragmentListener(object :
            HomeScreenTopFragmentListener {
            override fun onSaleabilitySelected() {
                // Logged-in users go straight to the check; others get the login dialog and the
                // flag asks the observer below to continue after login.
                if (hzUserSettings.isUserLoggedIn()) {
                    performNdfcCheckAndOpenSyi()
                } else {
                    shouldPerformNdfcCheckAfterLoginAndOpenSyi = true
                    LoginOptionsDialogFragment.showWithMessage(
                        supportFragmentManager,
                        resources.getString(ResourceIds.string.syiLoginForSyi),
                    )
                }
            }
        })

        // Open the sell flow once the user has logged in, if that was requested.
        hzUserSettings.userIdLiveData.observe(this) { loggedInUserId ->
            loggedInUserId?.let {
                // An empty or null user id means nobody is logged in yet, so the observer keeps
                // waiting.
                if (it.isNotEmpty() && shouldPerformNdfcCheckAfterLoginAndOpenSyi) {
                    performNdfcCheckAndOpenSyi()
                    // Removes every observer this activity added to that LiveData, so the sell
                    // flow opens once per onCreate.
                    hzUserSettings.userIdLiveData.removeObservers(this)
                }
            }
        }
    }

    private fun performNdfcCheckAndOpenSyi() {
        // If the declaration screen is needed, the sell flow opens only when its callback reports
        // isNdfcFlow as true; otherwise it opens at once.
        if (ndfcInterceptCheckController.shouldShowNdfcScreen()) {
            ndfcNavigator.openNdfcDeclarationScreen(supportFragmentManager, "SYI") { isNdfcFlow, _ ->
                if (isNdfcFlow) {
                    ImLauncher.startIm(this)
                }
            }
        } else {
            ImLauncher.startIm(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Keeps the menu built by super but hides its search icon, since the home screen has its
        // own search field.
        val result = super.onCreateOptionsMenu(menu)
        menuController.setSearchIconVisibility(false)
        return result
    }

    override fun onDestroy() {
        locationProvider.stopListening()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        extractFeedIdFromIntent(intent)
            ?.takeIf(String::isNotBlank)
            ?.let { feedId -> feedsViewModel.feedIdToSelectFromIntent.value = feedId }

        // The popup is created inside post so the toolbar it anchors to has been laid out; if
        // there is no toolbar, no popup is shown.
        if (intent.getBooleanExtra("showPaymentPopup", false) && paymentSavedPopup == null) {
            findToolbar()?.apply {
                post {
                    paymentSavedPopup = PaymentSavedPopup(this).apply {
                        // Clearing the field on dismiss lets a later intent show the popup again.
                        setOnDismissListener { paymentSavedPopup = null }
                    }
                    paymentSavedPopup?.show()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Tapping the toolbar home button dismisses any showing popup before the normal
            // handling runs.
            paymentSavedPopup?.dismiss()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // The easter-egg reset and sensor unregistering pair with the registration in onResume so
        // no shake is detected while paused.
        easterEggViewController.reset()
        sensorManager?.unregisterListener(shaker)
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // 79 (MpRequestCode.ACCESS_FINE_LOCATION_PERMISSION) is the request code used in
        // showLocationPermissionDialogIfNeeded.
        if (requestCode == MpRequestCode.ACCESS_FINE_LOCATION_PERMISSION) {
            var wasAllowed = false

            // A single granted entry is enough to set wasAllowed; the loop does not stop early,
            // but later entries cannot clear it.
            grantResults.forEach {
                if (it == PackageManager.PERMISSION_GRANTED) {
                    wasAllowed = true
                    return@forEach
                }
            }

            if (wasAllowed) {
                // With no last known fix nothing is sent to the ViewModel; otherwise the fix is
                // stored with the current time in milliseconds.
                val coordinates = LocationProvider(this).getLastKnownLocation()
                if (coordinates != null) {
                    feedsViewModel.setLocation(coordinates, System.currentTimeMillis())
                }
            }
        } else {
            // Only other request codes reach super; this screen's own location request is fully
            // handled above.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // Drawer contents, badge and location are refreshed on each resume, not only on creation.
        navigationDrawer.updateContents()
        updateShortcutBadge()
        updateLocation()
        sensorManager?.let {
            it.registerListener(shaker, it.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI)
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        updateShortcutBadge()
    }

    override fun shouldUseTenantFontForToolbar() = false

    override fun willProvideOwnContentFrame() = true

    /**
     * Requests the permission only when it is not yet granted and no rationale is due; when a
     * rationale is due it returns without asking and shows nothing.
     */
    private fun showLocationPermissionDialogIfNeeded(activity: FragmentActivity?) {
        if (activity == null) {
            return
        }

        when {
            PermissionUtils(activity).locationPermissionIsGranted() -> return
            ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) -> return
            else -> ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                MpRequestCode.ACCESS_FINE_LOCATION_PERMISSION,
            )
        }
    }

    // Click handlers
    fun carsSelected(v: View) {
        NavigationDrawerActions.launchCarSearch(this)
        // Sends a home-page analytics event after starting the car search.
        analyticsTracker.sendEvent(GAEventCategory.HP, "carL1Click", "91")
    }

    fun houseInteriorSelected(v: View) {
        startActivity(NavigationActionsCategories.openL1Category("504"))
    }

    private fun testConnection() {
        // Without a connection the user sees a dialog that cannot be cancelled; with one, nothing
        // happens.
        if (!networkConnectionUtil.hasConnection()) {
            InfoDialogFragment.showNonCancellableWithMessageAndButtonText(
                getString(ResourceIds.string.genericNoNetworkAvailable),
                getString(ResourceIds.string.ok),
                this,
            )
        }
    }

    private fun trackSearchSelected() {
        analyticsTracker.sendEvent(GAEventCategory.HP, "Slot_1", "Search")
    }

    private fun updateLocation() {
        // Asks the provider for a last known location only while it has none, so an existing
        // location is not replaced here.
        if (locationProvider.location == null) {
            locationProvider.determineLastKnownLocation(MpApplication.getAppContext())
        }
    }

    private fun updateShortcutBadge() {
        // Called from login, creation, resume and fragment resume so the badge follows state
        // changes made on other screens.
        badger.setShortcutBadge()
    }
}
