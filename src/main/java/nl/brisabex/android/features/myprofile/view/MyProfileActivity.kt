/*
 * Hosts the profile screen layout and sends one analytics page view for it, using a URL built from
 * a template and the optional action tag extra of the launching intent.
 */
package nl.brisabex.android.features.myprofile.view

import android.os.Bundle
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.myprofile.R
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import org.koin.android.ext.android.getKoin

class MyProfileActivity : MpFragmentActivity() {

    private val tracker: AnalyticsTracker by lazy(LazyThreadSafetyMode.NONE) { getKoin().get() }

    private val ACTION_TAG = "actionTag"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_profile_activity)
        // Tracks only on a fresh launch, not when the activity is recreated from saved state, so a
        // recreation does not count a second page view.
        if (savedInstanceState == null) {
            val tag = intent.getStringExtra(ACTION_TAG)
            val myMpPageUrl = GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("MYMP/PROFILE%s", tag)
            tracker.sendPageView(myMpPageUrl, AnalyticsPageType.MY_PROFILE)
        }
    }
}
