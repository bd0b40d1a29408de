/*
 * Hosts the reviews screen. It shows a ReviewsFragment built from the intent extras, sets up a
 * toolbar with an up button, and titles the screen by whether the reviewed user is the signed-in
 * one. Home navigates back, a dialog's positive button closes the screen, and its negative button
 * does nothing.
 */
package ecg.horizon.android.feature.reviews.detail

import android.os.Bundle
import android.view.MenuItem


import nl.brisabex.android.R
import nl.brisabex.android.datamodel.MpSettings
import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.fragment.dialog.DialogButtonListener

class ReviewsActivity : MpFragmentActivity(), DialogButtonListener {

    override fun hasSearchInToolbar() = false

    override fun shouldShowNavigationDrawer() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(savedInstanceState, {
            ReviewsFragment.createWith(intent.extras)
        }, null)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setTitle()
    }

    private fun setTitle() {
        val userId = intent.extras?.getString("userId") ?: ""
        val userName = intent.extras?.getString("userName") ?: ""
        // A blank or missing userId never matches the current user, so the title falls back to
        // naming userName, which may itself be empty.
        val title = if (!userId.isBlank() && userId == MpSettings.getCurrentUserId()) {
            resources.getString(R.string.myExperiences)
        } else {
            resources.getString(R.string.experienceWith, userName)
        }
        supportActionBar?.title = title
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> {
                false
            }
        }
    }

    override fun doPositiveClick(arg: Bundle?) {
        finish()
    }

    override fun doNegativeClick(arg: Bundle?) {
    }
}
