/*
 * Shows a VipFragment comparison view for one urn, with no toolbar search and no navigation
 * drawer. createIntent stores the urn under the "urn" extra, which the lazy urn property reads in
 * onCreate.
 */
package nl.brisabex.android.features.placing.newsyi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.evtetec.android.core.appresources.R
import nl.brisabex.android.features.vip.VipFragment
import unnamed.lt8
import unnamed.oae

@oae
class ComparisonVipActivity : lt8() {

    /**
     * Read on first use; the !! throws if the intent lacks the "urn" extra, so launch this screen
     * through createIntent.
     */
    private val urn by lazy {
        intent.getStringExtra("urn")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(savedInstanceState, { VipFragment.createComparisonVip(urn) }, VipFragment::class.java.name)
        // Setup ActionBar
        supportActionBar?.apply {
            title = getString(R.string.comparisonVipTitle)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun hasSearchInToolbar(): Boolean = false

    override fun shouldShowNavigationDrawer(): Boolean = false

    private fun onHomeOptionSelected(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The up arrow goes back and returns true to mark the tap handled; other items fall through to
     * the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> onHomeOptionSelected()
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun createIntent(context: Context, urn: String): Intent =
            Intent(context, ComparisonVipActivity::class.java).apply {
                putExtra("urn", urn)
            }
    }

}
