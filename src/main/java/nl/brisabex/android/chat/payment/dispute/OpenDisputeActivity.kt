/*
 * Hosts OpenDisputeFragment in an overlay titled with the not-received string. An info menu item
 * opens the buyer shipping guarantee link in a Chrome tab. A cancel analytics event is recorded
 * whenever the overlay closes itself.
 */
package nl.brisabex.android.chat.payment.dispute

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.evtetec.android.core.ui.fragment.FragmentCreator
import com.evtetec.android.tracking.GAEventCategory
import nl.brisabex.android.R
import nl.brisabex.android.fragment.MpFragmentOverlayActivity
import nl.brisabex.android.utils.BrowserUtils
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class OpenDisputeActivity : MpFragmentOverlayActivity() {

    override fun closeSelf() {
        super.closeSelf()
        // Tracking after the base call means every closeSelf, whatever triggered it, logs the
        // cancel event.
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, "P2PEscrowDisputeCancel", "")
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(savedInstanceState, fragmentCreator, OpenDisputeFragment.TAG)
        supportActionBar?.title = getString(R.string.notReceived)
    }

    override
    fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.info_menu, menu)
        // The menu is inflated first and the base result then decides whether it is shown.
        return super.onCreateOptionsMenu(menu)
    }

    override
    fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the info item is consumed here by returning true; every other item, such as
        // navigation, falls through to the base.
        if (item.itemId == R.id.info) {
            val url = getString(R.string.escrowShippingGuaranteeLinkBuyer)
            BrowserUtils.openUrlInChromeTab(url)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private val fragmentCreator: FragmentCreator = FragmentCreator { OpenDisputeFragment() }
}
