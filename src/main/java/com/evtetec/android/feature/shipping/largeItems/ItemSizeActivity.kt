/*
 * Full-screen activity with no navigation drawer and no toolbar search. Its action bar shows a
 * title and an up arrow that behaves like a back press. On creation it reads an ItemSize extra
 * stored under the key horizon.shipping.itemsize.
 */
package com.evtetec.android.feature.shipping.largeItems

import android.os.Bundle
import android.view.MenuItem

import com.evtetec.android.core.datamodel.shipping.ItemSize

import unnamed.BaseActivity
import unnamed.ResourceIds

class ItemSizeActivity : BaseActivity() {
    override fun shouldShowNavigationDrawer(): Boolean {
        return false
    }

    override fun hasSearchInToolbar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getSupportActionBar()?.run {
            setTitle(getString(ResourceIds.StringIds.placeholder))
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        intent.getSerializableExtra("horizon.shipping.itemsize") as? ItemSize
    }

    /**
     * Only the up arrow is handled here; every other menu item falls through to the BaseActivity
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
