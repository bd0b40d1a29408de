/*
 * Passes each ViewPager page selection to the PageChangeCallback with the new position, then
 * records an image page change with the analytics tracker. Scroll offsets and scroll state changes
 * are ignored.
 */
package nl.brisabex.android.nativead.sponsored.adapter

import androidx.viewpager.widget.ViewPager
import nl.brisabex.android.nativead.sponsored.SponsoredContentAnalyticsTracker

internal class ImagePageChangeListener(
    private val pageChangeCallback: PageChangeCallback,
    private val analyticsTracker: SponsoredContentAnalyticsTracker
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageSelected(position: Int) {
        pageChangeCallback.onPageChanged(position)
        analyticsTracker.trackImagePageChanged()
    }

    override fun onPageScrollStateChanged(state: Int) = Unit
}
