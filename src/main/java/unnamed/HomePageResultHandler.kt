package unnamed

import android.app.Activity
import android.content.Intent
import nl.brisabex.android.features.homepage.HomePageFeedFragment

/**
 * Brings the home feed back to the item the user looked at, after returning from an ad.
 */
class HomePageResultHandler(activity: Activity) {

    fun onActivityReenter(resultCode: Int, data: Intent, feedFragment: HomePageFeedFragment) {
        if (resultCode == Activity.RESULT_OK) {
            data.getStringExtra(EXTRA_LAST_VIEWED_AD_URN)?.let { feedFragment.scrollToItem(it) }
        }
    }

    fun onActivityResult(requestCode: Int, data: Intent?, feedFragment: HomePageFeedFragment) {
        data?.getStringExtra(EXTRA_LAST_VIEWED_AD_URN)?.let { feedFragment.scrollToItem(it) }
    }

    companion object {
        const val EXTRA_LAST_VIEWED_AD_URN = "lastViewedAdUrn"
    }
}
