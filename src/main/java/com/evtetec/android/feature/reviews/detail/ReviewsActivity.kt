/*
 * Hosts a reviews fragment built from the intent extras under a toolbar with up navigation, and
 * titles the screen "my experiences" for the signed-in user or with an experience title formatted
 * with the member name from the extras.
 */
package com.evtetec.android.feature.reviews.detail

import android.os.Bundle
import android.view.MenuItem

import com.evtetec.android.core.base.settings.HzUserSettings

import org.koin.android.ext.android.inject

import unnamed.AppResourceIds
import unnamed.BaseActivity
import unnamed.DialogButtonClickListener
import unnamed.ResourceIds

class ReviewsActivity :
    BaseActivity(),
    DialogButtonClickListener {

    private val userSettings: HzUserSettings by inject()

    override fun doNegativeClick(params: Bundle?) {
        // no-op
    }

    override fun doPositiveClick(params: Bundle?) {
        // A positive dialog button closes this screen; the negative one does nothing.
        finish()
    }

    override fun hasSearchInToolbar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            savedInstanceState,
            { ReviewsFragment.createWith(intent.extras) },
            null
        )
        setSupportActionBar(findViewById(ResourceIds.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow acts like the back button, and the event is reported as
                // handled.
                onBackPressed()
                return true
            }
            else -> {
                // do nothing
            }
        }
        return false
    }

    override fun shouldShowNavigationDrawer(): Boolean {
        return false
    }

    private fun setTitle() {
        val userId = intent.extras?.getString("userId") ?: ""
        val memberDisplayName = intent.extras?.getString("userName") ?: ""
        var title = getString(AppResourceIds.StringIds.experienceWith, memberDisplayName)

        // A blank userId never counts as the current user, so the member-name title stays.
        if (userId.isNotBlank() && userId == userSettings.getCurrentUserId()) {
            title = getString(AppResourceIds.StringIds.myExperiences)
        }
        // The support action bar is set in onCreate before setTitle runs, so the title lands on
        // that toolbar.
        supportActionBar?.title = title
    }
}
