/*
 * Hosts the bundles screen and requires a logged-in user before building any content. Once a user
 * id exists, the activity builds the view model, shows the bundle list and adds a features
 * fragment whenever the view model emits extras. A successful payment result only sets a flag;
 * onPostResume later reads it to swap in the success fragment and possibly launch a survey that is
 * rate-limited through shared preferences.
 */
package com.evtetec.android.feature.smbbundles.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.base.settings.HzSettings
import com.evtetec.android.core.ui.view.NavigationDrawerItem
import com.evtetec.android.feature.smbbundles.config.SmbBundlesConfig
import com.evtetec.android.feature.smbbundles.domain.SmbBundlesRepo
import com.evtetec.android.feature.smbbundles.view.bundles.SmbBundlesFragment
import com.evtetec.android.feature.smbbundles.view.bundles.viewmodel.SmbBundlesViewModel
import com.evtetec.android.feature.smbbundles.view.features.SmbBundleFeaturesFragment
import com.evtetec.android.feature.smbbundles.view.model.SmbBundleType
import com.evtetec.android.feature.smbbundles.view.success.SmbBundlePurchaseSuccessFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import unnamed.BaseActivity
import unnamed.CesNavigator
import unnamed.LiveDataObserver
import unnamed.LoginOptionsDialogFactory
import unnamed.ResourceIds
import unnamed.SmbBundleApi
import unnamed.SmbBundlesViewModelFactory
import unnamed.ViewIds

class SmbBundlesActivity : BaseActivity() {

    /**
     * Tells the base activity that the settings entry is the matching drawer item for this screen.
     */
    override fun getMatchingNavigationDrawerItem(): NavigationDrawerItem = NavigationDrawerItem.NAVIGATION_SETTINGS

    private val moduleConfig: SmbBundlesConfig by inject()

    private val loginOptionsDialogFactory by inject<LoginOptionsDialogFactory>()
    private val hzSettings by inject<HzSettings>()
    /**
     * Read from hzUserSettings when the activity object is constructed, before onCreate runs.
     */
    private val loginLiveData: LiveData<Boolean> = hzUserSettings.isUserLoggedInLiveData()

    /**
     * Non-null only while the activity is waiting for a login to finish.
     */
    private var loginObserver: LiveDataObserver<Boolean>? = null

    /**
     * Set in onActivityResult and cleared in onPostResume.
     */
    private var showSuccessFragment: Boolean = false

    // Allows the survey at most once per period and records when it was allowed
    private fun canShowCesDialog() = (System.currentTimeMillis() - hzSettings.settingsPrefs()
        .getLong(PACKAGE_SOLD_SURVEY, 0) >= THREE_MONTHS_MILLIS).also { canShow ->
        if (canShow) {
            // The timestamp is saved as soon as the survey is allowed, whether or not it is
            // actually shown afterwards.
            hzSettings.settingsPrefs().edit()
                .putLong(PACKAGE_SOLD_SURVEY, System.currentTimeMillis())
                .apply()
        }
    }

    /**
     * Assigned only in onLoginSuccess, so any access before login completes throws.
     */
    private lateinit var viewModel: SmbBundlesViewModel

    private fun checkLogin(savedInstanceState: Bundle?) {
        // A null or empty id counts as logged out.
        if (hzUserSettings.getCurrentUserId().isNullOrEmpty()) {
            observeLogin(savedInstanceState)
            requestLogin()
        } else {
            onLoginSuccess(savedInstanceState)
        }
    }

    private fun observeLogin(savedInstanceState: Bundle?) {
        // False emissions are ignored and the observer stays attached. The first true emission
        // builds the content, and the observer then removes itself so the content is built only
        // once.
        loginObserver = LiveDataObserver { loggedIn ->
            if (loggedIn) {
                onLoginSuccess(savedInstanceState)
                loginLiveData.removeObserver(loginObserver!!)
                loginObserver = null
            }
        }
        // Tied to this activity's lifecycle, so updates arrive only while it is started.
        loginLiveData.observe(this, loginObserver!!)
    }

    private fun onLoginSuccess(savedInstanceState: Bundle?) {
        val userId = hzUserSettings.getCurrentUserId().orEmpty()
        val config = moduleConfig
        val smbBundleApi = getKoinScope().get<SmbBundleApi>()
        val repo = SmbBundlesRepo(smbBundleApi)

        val smbBundlesViewModelFactory = SmbBundlesViewModelFactory(userId, config, repo, analyticsTracker = analyticsTracker)
        // The provider is scoped to this activity, so the same view model survives rotation and
        // the factory is used only for the first creation.
        viewModel = ViewModelProvider(this, smbBundlesViewModelFactory).get(SmbBundlesViewModel::class.java)

        // Each emission adds another features fragment on top of the list and puts it on the back
        // stack, so Back returns to the list.
        viewModel.extrasTriggerState.observe(
            this,
            { extras ->
                supportFragmentManager.beginTransaction().add(
                    ViewIds.id.content_frame,
                    SmbBundleFeaturesFragment.getInstance(extras.bundleType, extras.features),
                ).addToBackStack("SmbBundleFeaturesFragment").commit()
            }
        )
        val fragmentFactory: () -> SmbBundlesFragment = { SmbBundlesFragment.getInstance(userId) }
        setContentView(savedInstanceState, fragmentFactory, null)
    }

    private fun requestLogin() {
        loginOptionsDialogFactory.showWithDefaultMessage(supportFragmentManager)
    }

    private fun setTitle() {
        supportActionBar?.setTitle(getString(ResourceIds.string.smbBundlesPageTitle))
    }

    private fun showCesDialogIfRequired() {
        // The config check runs first; because of short-circuiting, no timestamp is written when
        // the experiment is off.
        if (moduleConfig.isInCesSmbBundleSoldExp() && canShowCesDialog()) {
            startActivity(
                CesNavigator.openCes(
                    PACKAGE_SOLD_SURVEY,
                    ResourceIds.string.cesDescriptionSmbBundleSold
                )
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled payments and other request codes leave the flag unchanged.
        if (requestCode == PAYMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            showSuccessFragment = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle()
        // The title is set first because checkLogin may wait for a login before any content
        // appears.
        checkLogin(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returns true without inflating anything, so this activity adds no menu items.
        return true
    }

    override fun onPostResume() {
        super.onPostResume()
        if (showSuccessFragment) {
            // The flag is cleared first so that later resumes do not show the success fragment
            // again.
            showSuccessFragment = false
            // Replace removes the list and any features fragment from the container. This runs in
            // onPostResume because committing earlier risks losing fragment state.
            supportFragmentManager.beginTransaction().replace(
                ViewIds.id.content_frame,
                SmbBundlePurchaseSuccessFragment.getInstance(SmbBundleType.PLUS)
            ).commit()
            showCesDialogIfRequired()
        }
    }

    companion object {
        /**
         * 90 days × 86,400,000 ms per day = 7,776,000,000 ms.
         */
        private const val THREE_MONTHS_MILLIS = 7_776_000_000L
        /**
         * Serves as both the preferences key and the survey identifier.
         */
        private const val PACKAGE_SOLD_SURVEY = "PACKAGE_SOLD_SURVEY"
        /**
         * Public so that the code starting the payment flow can use the same request code.
         */
        const val PAYMENT_REQUEST_CODE = 1337
    }
}
