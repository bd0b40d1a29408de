package unnamed

import android.app.Activity
import android.view.View

import androidx.core.app.ActivityOptionsCompat

import com.evtetec.android.core.datamodel.FeedItem
import com.evtetec.android.core.datamodel.feeds.FeedData
import com.evtetec.android.core.ui.adapter.AdapterVisiblePos

import nl.brisabex.android.activity.vip.SingleVipFragmentActivity

/**
 * Opens the ad screen for an item tapped in a feed, growing out of the tapped view; the feed's
 * page location and tracking data go with it.
 */
class VipLauncher {
    fun showVip(
        activity: Activity,
        feedId: String,
        feedItem: FeedItem,
        feedData: FeedData,
        feedItemIndex: Int,
        currentFeedPage: Int,
        adapterVisiblePos: AdapterVisiblePos,
        activityOptionsProvider: View,
    ) {
        val intent = SingleVipFragmentActivity.createNewVipFor(feedItem.urn, activity)
            .putExtra("pageLocation", feedItem.pageLocation)
            .putExtra("correlationId", feedItem.correlationId)
            .putExtra("casTrackingData", feedItem.casTrackingData)
        val options = ActivityOptionsCompat.makeScaleUpAnimation(
            activityOptionsProvider, 0, 0, activityOptionsProvider.width, activityOptionsProvider.height,
        )
        activity.startActivity(intent, options.toBundle())
    }
}
