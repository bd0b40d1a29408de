/*
 * Hosts a VipFragment built by createComparisonVip for the URN passed in the "urn" extra. The
 * screen has no navigation drawer and no toolbar search. The action bar shows the comparison title
 * and an up arrow that acts like back. createIntent builds the launch intent that puts the extra
 * in place.
 */
package nl.brisabex.android.activity.newsyi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import nl.brisabex.android.R
import nl.brisabex.android.features.vip.VipFragment
import nl.brisabex.android.fragment.FragmentCreator
import nl.brisabex.android.fragment.MpFragmentActivity

private const val EXTRA_URN = "urn"

class ComparisonVipActivity : MpFragmentActivity() {

    override fun shouldShowNavigationDrawer(): Boolean = false
    override fun hasSearchInToolbar(): Boolean = false

    /**
     * Read lazily when the fragment is first built; the !! throws if the extra is absent, so
     * launch only through createIntent.
     */
    private val urn: String by lazy { intent.getStringExtra(EXTRA_URN)!! }

    private fun onHomeOptionSelected(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(savedInstanceState, object : FragmentCreator {
            override fun getFragment(): VipFragment {
                return VipFragment.createComparisonVip(urn);
            }
        }, VipFragment::class.java.name)

        getSupportActionBar()?.let {
            it.title = getString(R.string.comparisonVipTitle)
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow is treated as back and consumed with true; every other item goes to the
            // default handling.
            android.R.id.home -> return onHomeOptionSelected()
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun createIntent(context: Context, urn: String): Intent {
            val intent = Intent(context, ComparisonVipActivity::class.java)
            intent.putExtra(EXTRA_URN, urn)
            return intent
        }
    }
}
