/*
 * Gates a bundle-purchase screen behind login, then hosts its fragments in the content frame.
 * onCreate sets the title and checks for a stored user id; if there is none, it watches the shared
 * login LiveData and shows the login dialog. Once logged in, onLoginSuccess builds the view model
 * for that user, shows the bundle list, and stacks a features fragment on each extrasTriggerState
 * emission. A successful payment result only sets a flag, and onPostResume then swaps in the
 * success screen, so the transaction runs once the activity has resumed.
 */
package nl.brisabex.android.features.smbbundles.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.ui.view.NavigationDrawerItem
import nl.brisabex.android.R
import nl.brisabex.android.ces.CesDialogFragment
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.features.smbbundles.domain.SmbBundlesRepo
import nl.brisabex.android.features.smbbundles.view.bundles.SmbBundlesFragment
import nl.brisabex.android.features.smbbundles.view.bundles.SmbBundlesViewModelFactory
import nl.brisabex.android.features.smbbundles.view.bundles.viewmodel.SmbBundlesViewModel
import nl.brisabex.android.features.smbbundles.view.features.SmbBundleFeaturesFragment
import nl.brisabex.android.features.smbbundles.view.model.SmbBundleType
import nl.brisabex.android.features.smbbundles.view.success.SmbBundlePurchaseSuccessFragment
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import unnamed.LoginOptionsDialogFactory
import unnamed.SmbBundleApi
import nl.brisabex.android.ces.CesController as CesDialogHelper
import nl.brisabex.android.config.MonolithConfig

class SmbBundlesActivity : MpFragmentActivity() {

    val hzUserSettings: HzUserSettings by inject()
    private val monolithConfig: MonolithConfig by inject()
    private val loginOptionsDialogFactory: LoginOptionsDialogFactory by inject()
    private val loginLiveData: LiveData<Boolean> = MpDataModel.isUserLoggedInLiveData()
    private var loginObserver: Observer<Boolean>? = null
    /**
     * Set in onActivityResult and cleared on the first following onPostResume, so each payment
     * result shows the success screen once.
     */
    private var showSuccessFragment = false
    /**
     * Assigned only in onLoginSuccess, so reading it before login throws.
     */
    private lateinit var viewModel: SmbBundlesViewModel

    override fun getMatchingNavigationDrawerItem(): NavigationDrawerItem {
        return NavigationDrawerItem.NAVIGATION_SETTINGS
    }

    private fun checkLogin(savedInstanceState: Bundle?) {
        // A null id and an empty id both count as logged out.
        val isLoggedIn = !hzUserSettings.getCurrentUserId().isNullOrEmpty()
        if (isLoggedIn) {
            onLoginSuccess(savedInstanceState)
        } else {
            observeLogin(savedInstanceState)
            requestLogin()
        }
    }

    private fun observeLogin(savedInstanceState: Bundle?) {
        // One-shot observer: detaches itself once the user has logged in
        loginObserver = Observer<Boolean> { userIsLoggedIn ->
            if (userIsLoggedIn) {
                onLoginSuccess(savedInstanceState)

                // Detaching here makes onLoginSuccess run once, even if the LiveData emits true
                // again; otherwise the view model observer and content would be set up twice.
                loginLiveData.removeObserver(loginObserver!!)
                loginObserver = null
            }
        }
        // The activity is the lifecycle owner, so values arrive only while it is at least started
        // and the observer is dropped when it is destroyed.
        loginLiveData.observe(this, loginObserver!!)
    }

    private fun onLoginSuccess(savedInstanceState: Bundle?) {
        // The fallback to an empty string only matters if the id was cleared between the check and
        // this call.
        val userId = hzUserSettings.getCurrentUserId() ?: ""
        // ViewModelProvider returns the existing instance for this activity across configuration
        // changes, so the factory is used only when none exists yet.
        viewModel = ViewModelProvider(
            this, SmbBundlesViewModelFactory(
                userId = userId,
                config = monolithConfig,
                repo = SmbBundlesRepo(api = get<SmbBundleApi>()),
                analyticsTracker = analyticsTracker
            )
        ).get(SmbBundlesViewModel::class.java)

        // Uses add rather than replace, so the bundle list stays underneath and Back pops the
        // features fragment off the named back stack entry.
        viewModel.extrasTriggerState.observe(this) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.content_frame,
                    SmbBundleFeaturesFragment.getInstance(it.bundleType, it.features),
                    null
                )
                .addToBackStack("SmbBundleFeaturesFragment")
                .commit()
        }

        setContentView(savedInstanceState, {
            SmbBundlesFragment.getInstance(userId = userId)
        }, null)
    }

    private fun requestLogin() {
        loginOptionsDialogFactory.showWithDefaultMessage(supportFragmentManager)
    }

    private fun setTitle() {
        supportActionBar?.title = getString(R.string.smbBundlesPageTitle)
    }

    private fun showCesDialogIfRequired() {
        if (monolithConfig.isInCesSmbBundleSoldExp) {
            CesDialogHelper(CesDialogFragment.Source.SMB_PACKAGE_SOLD).showCesDialogIfRequired(
                this,
                getString(R.string.cesDescriptionSmbBundleSold)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed payments and other request codes leave the flag unchanged.
        if (requestCode == PAYMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            showSuccessFragment = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle()
        checkLogin(savedInstanceState)
    }

    /**
     * Returns true without calling super or inflating anything, so this screen adds no option
     * items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onPostResume() {
        super.onPostResume()

        if (showSuccessFragment) {
            showSuccessFragment = false

            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.content_frame,
                    SmbBundlePurchaseSuccessFragment.getInstance(SmbBundleType.PLUS),
                    null
                )
                .commit()

            showCesDialogIfRequired()
        }
    }

    companion object {
        const val PAYMENT_REQUEST_CODE = 1337

        @JvmStatic
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, SmbBundlesActivity::class.java))
        }
    }
}
