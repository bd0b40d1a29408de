/*
 * Hosts a ShippingServiceSelectorFragment in the base activity, sets the action bar title and
 * routes the toolbar home button to a back press. The navigation drawer and toolbar search are
 * turned off for this screen.
 */
package com.evtetec.android.feature.shipping.selection

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.evtetec.android.feature.shipping.selection.multi.ShippingServiceSelectorFragment
import unnamed.BaseActivity
import unnamed.ResourceIds

class ShippingServiceSelectorActivity : BaseActivity() {

    /**
     * A factory rather than an instance, so a fragment is built only when setContentView calls it.
     */
    private val fragmentCreator: () -> Fragment = { ShippingServiceSelectorFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The saved state and tag go to the base activity together with the factory that builds
        // the fragment.
        setContentView(
            savedInstanceState = savedInstanceState,
            fragmentCreator = fragmentCreator,
            fragmentTag = "ShippingServiceSelectorFragment",
        )

        supportActionBar?.run {
            title = getString(ResourceIds.StringIds.shippingOptionsShippingHeader)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow goes through onBackPressed, so it behaves like the system back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun shouldShowNavigationDrawer(): Boolean = false
    override fun hasSearchInToolbar(): Boolean = false
}
