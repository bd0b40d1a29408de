/*
 * Shows the sponsored content screen without a navigation drawer or toolbar search. A fragment
 * factory is built lazily from the launching intent's ad unit id and source extras. It is
 * installed on the fragment manager before the base class restores any saved fragments, so the
 * fragment always gets its constructor arguments. The home/up button behaves like the back button.
 */
package com.evtetec.android.feature.sponsoredcontent.nativead.sponsored

import android.os.Bundle
import android.view.MenuItem
import nl.brisabex.android.nativead.model.EventSource
import nl.brisabex.android.nativead.model.NativeAdSource
import unnamed.BaseActivity
import unnamed.SponsoredContentFragmentFactory

/**
 * The [SponsoredContentActivity] is hosting the [SponsoredContentFragment] which orchestrates the rendering of elements
 * within the sponsored content.
 */
class SponsoredContentActivity : BaseActivity() {

    private val fragmentFactory by lazy {
        // An absent extra falls back to an empty string, so the factory never receives null for
        // the ad unit id.
        val sponsoredAdUnitId = intent?.getStringExtra("SponsoredAdUnitId") ?: ""
        // Unlike the ad unit id, the source stays null when the extra is missing.
        val source = intent
            ?.getStringExtra("SponsoredContentSource")
            ?.let { (EventSource(NativeAdSource(it))) }

        SponsoredContentFragmentFactory(
            sponsoredAdUnitId = sponsoredAdUnitId,
            source = source,
            analyticsTracker = analyticsTracker,
        )
    }

    override fun shouldShowNavigationDrawer(): Boolean = false

    override fun hasSearchInToolbar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, because that call re-creates saved fragments through
        // the current factory, and the default factory cannot call this fragment's constructor.
        supportFragmentManager.fragmentFactory = fragmentFactory
        super.onCreate(savedInstanceState)

        setContentView(
            savedInstanceState,
            fragmentFactory,
            SponsoredContentFragment::class.java.name,
        )

        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            // The toolbar title is cleared so only the up arrow shows.
            title = ""
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // Up returns to the previous screen, as back does, and reports the item as handled.
            onBackPressed()
            true
        }

        else -> {
            super.onOptionsItemSelected(item)
        }
    }
}
