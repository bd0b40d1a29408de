/*
 * Hosts an L0CategoryFragment and reports an L0 page view each time it resumes.
 */
package com.evtetec.android.feature.categories

import android.os.Bundle
import com.evtetec.android.core.tracking.analytics.AnalyticsPageType
import unnamed.BaseActivity
import unnamed.FragmentCreator

class L0CategoryActivity : BaseActivity() {

    private val fragmentCreator = FragmentCreator {
        L0CategoryFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The tag names the fragment slot, so it can be restored from savedInstanceState.
        setContentView(savedInstanceState, fragmentCreator, "L0CategoryFragment")
    }

    override fun onResume() {
        super.onResume()
        // Skips recreation after a configuration change, so rotating does not count as a new page
        // view.
        if (!isRestartedFromConfigChange) {
            analyticsTracker.sendPageView("/L0PAGE", AnalyticsPageType.L0_PAGE)
        }
    }
}
