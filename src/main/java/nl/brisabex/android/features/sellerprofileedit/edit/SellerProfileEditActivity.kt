/*
 * onCreate reads the user id from the intent and closes at once if there is none. Otherwise it
 * shows the fragment for that id and sets the toolbar title and up arrow, and
 * onOptionsItemSelected turns the arrow into a back press.
 */
package nl.brisabex.android.features.sellerprofileedit.edit

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import nl.brisabex.android.R
import nl.brisabex.android.fragment.FragmentCreator
import nl.brisabex.android.fragment.MpFragmentActivity

/**
 * The seller profile edit screen, opened with NavigationActionsSellerProfile.openSellerProfileEdit
 * for the user in its extra; it holds a SellerProfileEditFragment.
 */
class SellerProfileEditActivity : MpFragmentActivity() {

    override fun shouldShowNavigationDrawer(): Boolean = false
    override fun hasSearchInToolbar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val userId = intent.getStringExtra(EXTRA_USER_ID)
        // Without a user id there is no profile to edit, so the screen finishes before any content
        // or toolbar is set up.
        if (userId == null) {
            finish()
            return
        }
        setContentView(savedInstanceState, object : FragmentCreator {
            // The creator captures userId, so each fragment it builds is for this user.
            override fun getFragment(): Fragment = SellerProfileEditFragment.getInstance(userId)
        }, SellerProfileEditFragment::class.java.name)

        supportActionBar?.let {
            it.title = getString(R.string.sellerProfileEditTitle)
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Treating the up arrow as back closes this screen the same way the system back button
            // does.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The extra NavigationActionsSellerProfile.openSellerProfileEdit puts the user id in.
         */
        const val EXTRA_USER_ID = "extra_user_id"
    }
}
