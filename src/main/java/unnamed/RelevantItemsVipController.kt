/*
 * Shows the VIP's suggested-items block for an ad's first relevant-items wrapper and reports
 * exposure and clicks to analytics. onCreateView must run first, because displaying reads the
 * stored VIP and scroll views; onDestroyView unregisters the scroll listener and drops both views.
 * Displaying installs a grid adapter, a click listener that tracks and then navigates, and a
 * scroll listener that sends one exposure event when the grid becomes visible.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ScrollView
import android.widget.TextView

import com.evtetec.android.core.datamodel.MpAd
import com.evtetec.android.core.datamodel.RelevantItem
import com.evtetec.android.core.datamodel.RelevantItemsType
import com.evtetec.android.core.tracking.analytics.GAEventCategory

import nl.brisabex.android.features.vip.VipNavigationRouter

class RelevantItemsVipController(
    private val vipSuggestionsController: VipSuggestionsController,
    private val vipNavigationRouter: VipNavigationRouter,
    private val analyticsTracker: AnalyticsTracker
) {

    /**
     * Reused rect buffer: it is filled with the scroll view's hit rect, then overwritten by the
     * grid's visible rect on each scroll check.
     */
    private val scrollBounds: Rect = Rect()
    /**
     * Kept so the same instance can later be unregistered from the scroll view's observer.
     */
    private var scrollChangeListener: ViewTreeObserver.OnScrollChangedListener? = null
    private var vip: View? = null
    private var scrollView: ScrollView? = null

    fun onCreateView(vip: View, scrollView: ScrollView) {
        this.vip = vip
        this.scrollView = scrollView
    }

    /**
     * The listener is removed before scrollView is cleared, because removal goes through
     * scrollView's observer.
     */
    fun onDestroyView() {
        removeScrollListener()
        this.scrollChangeListener = null
        this.vip = null
        this.scrollView = null
    }

    fun displayRelevantItemsNormalVip(ad: MpAd?) {
        if (ad == null) return
        // Only the first wrapper is used; a null or empty list leaves the block's views untouched.
        ad.relevantItemsWrappers?.firstOrNull()?.let {
            val hasItems = !it.items.isNullOrEmpty()
            // For example, SIMILAR_ITEMS with three items shows the block with the similar-items
            // title; SELLER_OTHER_ITEMS with no items hides it.
            val displayingSimilarItems =
                it.relevantItemsType == RelevantItemsType.SIMILAR_ITEMS && hasItems
            val displayingMoreFromSeller =
                it.relevantItemsType == RelevantItemsType.SELLER_OTHER_ITEMS && hasItems

            val suggestedItemsBlock = vip?.findViewById<View>(R.id.suggestedItemsBlock)
            suggestedItemsBlock.changeVisibility(
                if (displayingSimilarItems || displayingMoreFromSeller) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            )

            val suggestionsGrid = suggestedItemsBlock?.findViewById<GridView>(R.id.suggestionsGrid)
            val title = suggestedItemsBlock?.findViewById<TextView>(R.id.suggestionsTitle)
            // Without a grid or items, the adapter, title and exposure tracking are not set up.
            if (suggestionsGrid != null && hasItems) {
                suggestionsGrid.adapter = VipSuggestionsAdapter(suggestionsGrid.context, it)
                suggestionsGrid.onItemClickListener = relevantItemClickedListener(ad)
                title?.setText(
                    if (displayingSimilarItems) {
                        R.string.vipSimilarItemsTitle
                    } else {
                        R.string.vipMoreFromAdvertiserTitle
                    }
                )

                // Check for visibility of grid, tracking will be exposure event even if item not clicked
                if (displayingSimilarItems || displayingMoreFromSeller) {
                    // Inside this branch hasItems holds, so this runs only for the two supported
                    // types.
                    this.scrollView?.getHitRect(scrollBounds)
                    addScrollListener(ad, it.relevantItemsType)
                }
            }
        }
    }

    private fun addScrollListener(ad: MpAd, itemsType: RelevantItemsType) {
        // Removing any earlier listener first keeps repeated display calls from stacking
        // listeners.
        removeScrollListener()
        scrollChangeListener = object : ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                // Stop listening once the observer is dead or the view is detached
                if (scrollView?.viewTreeObserver?.isAlive != true || vip?.isAttachedToWindow != true) {
                    removeScrollListener()
                    return
                }

                // Check if grid is visible
                val targetView = vip?.findViewById<View>(R.id.suggestedItemsBlock)
                    ?.findViewById<GridView>(R.id.suggestionsGrid) ?: return
                // getLocalVisibleRect reports whether any part of the grid is on screen; the
                // suggestions controller decides whether that counts as displayed.
                if (vipSuggestionsController.suggestionsGridIsDisplayed(
                        targetView.getLocalVisibleRect(scrollBounds)
                    )
                ) {
                    // Unregistering before tracking makes exposure one-shot per registration; if
                    // no displayed action or command exists, nothing is sent.
                    removeScrollListener()
                    itemsType.toCasGaDisplayedAction()?.let {
                        ad.getTrackEventCommandForVipSimilarItem(GAEventCategory.VIP, it)?.let {
                            analyticsTracker.sendEvent(it)
                        }
                    }
                }
            }
        }
        // If scrollView is null, the listener is created but never registered.
        scrollView?.viewTreeObserver?.addOnScrollChangedListener(scrollChangeListener)
    }

    private fun removeScrollListener() {
        scrollChangeListener?.let {
            scrollView?.viewTreeObserver?.removeOnScrollChangedListener(it)
        }
    }

    private fun relevantItemClickedListener(ad: MpAd): AdapterView.OnItemClickListener {
        return object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                // The cast relies on the adapter set in displayRelevantItemsNormalVip.
                val adapter = parent.adapter as VipSuggestionsAdapter
                val item: RelevantItem? = adapter.getItem(position) as RelevantItem?
                if (item == null) {
                    return
                }
                // Click tracking uses the adapter's type and is sent before navigation starts.
                trackItemClick(ad, adapter.itemsTypeEnum)
                vipNavigationRouter.startVipActivityFromRelevantItems(item, view)
            }
        }
    }

    private fun trackItemClick(ad: MpAd, type: RelevantItemsType) {
        type.toCasGaClickedAction()?.let {
            ad.getTrackEventCommandForVipSimilarItem(GAEventCategory.VIP, it)?.let {
                analyticsTracker.sendEvent(it)
            }
        }
    }

}
