/*
 * Hosts the top-level category browsing screen by placing an L0CategoryFragment, created through
 * the fragment creator and tagged with the fragment's TAG, and reports a page view for it on each
 * resume.
 */
package nl.brisabex.android.features.category

import android.os.Bundle

import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.fragment.FragmentCreator
import com.evtetec.android.tracking.analytics.AnalyticsPageType

import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class L0CategoryActivity : MpFragmentActivity() {

    private val fragmentCreator = FragmentCreator { L0CategoryFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(savedInstanceState, fragmentCreator, L0CategoryFragment.TAG)
    }

    override fun onResume() {
        super.onResume()
        // The page view is skipped when the resume comes from a configuration change, so rotating
        // the screen does not count as a new visit.
        if (!isRestartedFromConfigChange) {
            MpAnalyticsTracker.trackPageView("/L0PAGE", AnalyticsPageType.L0_PAGE)
        }
    }

    companion object {
        const val GROUP_PAGE_INDEX = 0
        const val INITIAL_TAB_INDEX = "InitialTabIndex"
    }
}
