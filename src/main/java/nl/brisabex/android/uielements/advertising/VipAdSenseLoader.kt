/*
 * Fills each child view group of an ad-detail container with a search ad, using the child's index
 * as the ad page. loadAdSense starts only when no ads exist and none are pending. showAdSense
 * styles the container and queues one build per child. Each build runs in a post and reads the
 * child's measured width, in dp, for the request. AdSenseListener uses this loader's
 * analyticsTracker, and adViews backs pause, resume and destroy.
 */
package nl.brisabex.android.uielements.advertising

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import com.evtetec.android.core.advertising.adsense.AdsensePosition
import com.evtetec.android.core.advertising.adsense.AdsenseStyle
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.utils.MpCrashAnalytics
import com.google.android.gms.ads.search.SearchAdView
import unnamed.AdsenseRequestProvider
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import androidx.core.content.ContextCompat
import unnamed.DesignIds
import unnamed.DisplayMetricsUtils
import unnamed.ResourceIds

internal class VipAdSenseLoader(
    internal val analyticsTracker: AnalyticsTracker,
    private val ad: MpAd,
    private val isTablet: Boolean,
) {

    /**
     * Also stores null from failed builds. A failed slot still makes the list non-empty and blocks
     * another loadAdSense.
     */
    private val adViews: MutableList<SearchAdView?> = mutableListOf()

    /**
     * Counts posted builds that have not run yet. Together with adViews, it stops a second
     * loadAdSense made before the posts run from queuing the same slots again. For example, two
     * slots raise it to 2, and it drops back to 0 as each post runs.
     */
    private var pendingAdCount = 0

    private fun addAdSenseToLayout(adSenseContainer: ViewGroup, adViewGroup: ViewGroup?, adsPosition: Int) {
        // A null group is ignored and the container's visibility is left as it was.
        if (adViewGroup != null) {
            adSenseContainer.visibility = View.VISIBLE
            pendingAdCount++
            adSenseContainer.post {
                pendingAdCount--
                val adView = getAdViewAfshOverAfs(adsPosition, adViewGroup, adSenseContainer)
                adViews.add(adView)
                adView?.let { adViewGroup.addView(it) }
            }
        }
    }

    private fun adjustBackgroundLayout(state: QueryState, viewGroup: ViewGroup) {
        // Only RegularWithAdTitle gets the t1 background and extra-small side padding. loadAdSense
        // passes ShoppingWithAdTitle, which gets the adSense background color and zero padding.
        val backgroundColor = if (isRegularAdSense(state)) DesignIds.Color.t1Background03 else ResourceIds.Color.adSenseBack
        val paddingInPixel = if (isRegularAdSense(state)) viewGroup.resources.getDimensionPixelSize(DesignIds.Dimen.spacingXxs) else 0
        viewGroup.setBackgroundColor(ContextCompat.getColor(viewGroup.context, backgroundColor))
        viewGroup.setPadding(paddingInPixel, 0, paddingInPixel, 0)
    }

    @SuppressLint("MissingPermission")
    private fun getAdViewAfshOverAfs(adsPosition: Int, adViewGroup: ViewGroup, adSenseContainer: ViewGroup): SearchAdView? {
        try {
            val position = if (isTablet) AdsensePosition.TABLET_VIP_BOTTOM else AdsensePosition.PHONE_VIP_BOTTOM
            val channels = AdsenseRequestProvider.getChannelsForVip(position, ad.adCategory)
            val adView = AdsenseRequestProvider.getView(
                adViewGroup.context,
                adViewGroup.context.getString(ResourceIds.Strings.adsenseWithAfshSupportInVip),
            )

            val request = AdsenseRequestProvider.getStyledRequestForAfshOverAfs(
                query = ad.title,
                adPage = adsPosition,
                channels = channels,
                viewWidth = getWidth(adViewGroup),
                styleId = adViewGroup.context.getString(AdsenseStyle.VIP.id),
            )
            adView.loadAd(request)
            adView.adListener = AdSenseListener(adSenseContainer, adViewGroup, this)
            return adView
        } catch (e: Exception) {
            MpCrashAnalytics.logException(e)
        } catch (e: NoClassDefFoundError) {
            MpCrashAnalytics.logException(e)
        }
        return null
    }

    private fun getWidth(adViewGroup: ViewGroup) =
        DisplayMetricsUtils.convertPixelsToDp(adViewGroup.measuredWidth.toFloat()).toInt()

    private fun isRegularAdSense(state: QueryState) = state == QueryState.RegularWithAdTitle

    private fun showAdSense(adSenseContainer: ViewGroup?, queryState: QueryState) {
        adSenseContainer?.let { adSenseLayout ->
            adjustBackgroundLayout(queryState, adSenseLayout)
            // Non-ViewGroup children still advance the index. Children [text, group, group]
            // produce ads for pages 1 and 2.
            for (index in 0 until adSenseLayout.childCount) {
                if (adSenseLayout.getChildAt(index) is ViewGroup) {
                    addAdSenseToLayout(adSenseLayout, adSenseLayout.getChildAt(index) as ViewGroup, index)
                }
            }
        }
    }

    fun destroy() {
        // Detaches each listener before destroying its view. Safe calls skip null entries from
        // failed builds. Clearing the list lets a later loadAdSense build again once no posts are
        // pending.
        adViews.forEach { adView ->
            adView?.adListener = null
            adView?.destroy()
        }
        adViews.clear()
    }

    fun loadAdSense(adSenseLayout: ViewGroup?) {
        if (adViews.isEmpty() && pendingAdCount == 0) {
            showAdSense(adSenseLayout, QueryState.ShoppingWithAdTitle)
        }
    }

    fun pause() {
        adViews.forEach { adView ->
            adView?.pause()
        }
    }

    fun resume() {
        adViews.forEach { adView ->
            adView?.resume()
        }
    }

    private enum class QueryState {
        ShoppingWithAdTitle,
        RegularWithAdTitle,
    }
}
