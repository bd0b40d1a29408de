/*
 * Base screen for seller profile pages, opened by an Intent from showForUser that carries a
 * SellerInformation extra, which the activity reads lazily. The menu's save item toggles the
 * seller through a SaveSellerController. The controller calls back into setSellerSavedForUser,
 * which updates the shared sellerInformation, the save icon and the activity result. The waiting
 * bar methods show or hide the progress bar and glass pane together.
 */
package nl.brisabex.android.activity.seller

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.evtetec.android.core.ui.view.MultiScreenHelper
import com.evtetec.android.tracking.analytics.GAEvent
import com.evtetec.android.tracking.analytics.GAEventCategory
import kotlin.LazyThreadSafetyMode
import nl.brisabex.android.R
import nl.brisabex.android.apis.MergedApi
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.datamodel.MpRequestCode
import nl.brisabex.android.datamodel.SellerInformation
import nl.brisabex.android.activity.vip.SaveSellerController
import nl.brisabex.android.fragment.MpFragmentActivity
import org.koin.android.ext.android.getKoin

/**
 * Base class to use MP seller page
 */
abstract class BaseSellerActivity : MpFragmentActivity(), SaveSellerController.OnSaveSellerController {

    companion object {
        /**
         * Key under which showForUser stores the seller and sellerInformation reads it back.
         */
        const val EXTRA_SELLER_INFO = "extra_seller_info"
        /**
         * Result extra holding the last saved state set by setSellerSavedForUser.
         */
        const val EXTRA_RESULT_SELLER_SAVED = "extra_result_seller_saved"

        @JvmStatic
        fun showForUser(information: SellerInformation, context: Context, sellerClass: Class<*>): Intent {
            return Intent(context, sellerClass).apply { putExtra(EXTRA_SELLER_INFO, information) }
        }
    }

    override fun shouldShowNavigationDrawer(): Boolean = false

    override fun hasSearchInToolbar(): Boolean = false

    /**
     * Read on first access only; if the extra is absent or of another type, the cast fails at that
     * point.
     */
    val sellerInformation: SellerInformation by lazy { intent.getSerializableExtra(EXTRA_SELLER_INFO) as SellerInformation }

    /**
     * NONE skips locking, so this must only be first touched from one thread.
     */
    val mergedApi: MergedApi by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<MergedApi>() }

    /**
     * Built on the first save tap, already bound to this seller and a seller-profile tracking
     * event.
     */
    private val saveSellerController: SaveSellerController by lazy {
        SaveSellerController(this).apply {
            init(sellerInformation, GAEvent(GAEventCategory.SELLER_PROFILE, "/SELLERPROFILE"))
        }
    }

    /**
     * Changes nothing when the menu or save item is absent. The item shows only for a logged-in
     * user when saving is enabled for this seller.
     */
    private fun displaySellerSavedForUser(saved: Boolean) {
        menuController.menu?.findItem(R.id.menu_save)?.apply {
            isVisible = MpDataModel.getInstance().isUserLoggedIn && sellerInformation.isSavingSellerEnabled
            setIcon(if (saved) R.drawable.followed else R.drawable.follow)
        }
    }

    override fun getSnackBarView(): View? = findViewById<View>(android.R.id.content)

    override fun hideWaitingBar() {
        MultiScreenHelper.changeVisibility(findViewById(R.id.progressBar), View.INVISIBLE)
        MultiScreenHelper.changeVisibility(findViewById(R.id.glassPane), View.INVISIBLE)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The controller inflates the menu first, so displaySellerSavedForUser then finds the save
        // item; before that the controller has no menu and nothing is changed.
        return menuController.onCreateOptionsMenu(menuInflater, menu, this, R.menu.menu_seller_profile).apply {
            displaySellerSavedForUser(sellerInformation.isSavedForUser)
        }
    }

    /**
     * Consumes the save and home items itself; every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_save) {
            saveSellerController.toggleSavedSellerListener(sellerInformation)
            return true
        }

        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The up button is set after the layout is applied; with no support action bar, nothing
     * changes.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)

        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Callback from SaveSellerController; stores the state on the shared sellerInformation so a
     * later menu rebuild shows the same icon.
     */
    override fun setSellerSavedForUser(saved: Boolean) {
        sellerInformation.savedForUser = saved
        displaySellerSavedForUser(saved)

        // The result is replaced on every toggle, so the caller gets the last saved state under
        // code 225 (MpRequestCode.RESULT_SELLER_PROFILE).
        Intent().apply {
            putExtra(EXTRA_RESULT_SELLER_SAVED, saved)
            setResult(MpRequestCode.RESULT_SELLER_PROFILE, this)
        }
    }

    override fun showWaitingBar() {
        MultiScreenHelper.changeVisibility(findViewById(R.id.progressBar), View.VISIBLE)
        MultiScreenHelper.changeVisibility(findViewById(R.id.glassPane), View.VISIBLE)
    }

}
