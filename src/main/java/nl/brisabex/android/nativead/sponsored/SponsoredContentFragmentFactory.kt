/*
 * Builds SponsoredContentFragment with the constructor arguments that the default no-argument
 * instantiation cannot supply: the stored ad unit id and event source, plus an adapter whose
 * analytics tracker reports under that same id.
 */
package nl.brisabex.android.nativead.sponsored

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import nl.brisabex.android.nativead.model.EventSource
import nl.brisabex.android.nativead.sponsored.adapter.SponsoredContentAdapter
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class SponsoredContentFragmentFactory(
        private val sponsoredAdUnitId: String,
        private val eventSource: EventSource?
) : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        if (className == SponsoredContentFragment::class.java.name) {
            val tracker = SponsoredContentAnalyticsTracker(sponsoredAdUnitId, MpAnalyticsTracker.get())
            return SponsoredContentFragment(
                    sponsoredAdUnitId,
                    eventSource,
                    overviewAdapter = SponsoredContentAdapter(analyticsTracker = tracker)
            )
        }
        // Any other class name gets the default FragmentFactory instantiation.
        return super.instantiate(classLoader, className)
    }
}
