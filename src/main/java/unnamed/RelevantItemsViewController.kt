/*
 * Keeps the ad screen's root view between onCreateView and destroy. When a RelevantItemsRequest
 * arrives, it fills the suggestions block with rows, one per item across all wrappers, each
 * showing a title and price. A tap on a row tracks the click with its position and opens the
 * suggested ad in a new screen. The set methods only record the item and whether it is shown as
 * expired; the block's title follows the request.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView

import com.evtetec.android.core.tracking.analytics.AnalyticsTracker

import nl.brisabex.android.activity.vip.SingleVipFragmentActivity
import nl.brisabex.android.capi.json.RelevantItemsWrapper
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.RelevantItem
import nl.brisabex.android.features.vip.VipNavigationRouter

/**
 * The suggestions under an ad (similar items, the seller's other items); for an expired ad they
 * take its place. A tap opens the suggested ad.
 */
class RelevantItemsViewController(
    private val vipSuggestionsController: VipSuggestionsController,
    private val vipNavigationRouter: VipNavigationRouter,
    private val analyticsTracker: AnalyticsTracker,
) {

    /**
     * Null before onCreateView and after destroy, and onRelevantItemsReceived and openItem do
     * nothing while it is null.
     */
    private var vip: View? = null

    private var scrollView: ScrollView? = null

    private var item: MpAd? = null

    private var showAsExpired = false

    fun onCreateView(vip: View, scrollView: ScrollView) {
        this.vip = vip
        this.scrollView = scrollView
    }

    fun setNormalAdRelevantItems(item: MpAd) {
        this.item = item
        showAsExpired = false
    }

    fun setExpiredAdRelevantItems(item: MpAd?) {
        this.item = item
        showAsExpired = true
    }

    fun onRelevantItemsReceived(request: RelevantItemsRequest) {
        val view = vip ?: return
        val block = view.findViewById<ViewGroup>(R.id.suggestedItemsBlock) ?: return
        // Wrappers with null item lists add nothing; for example, wrappers with 2, null and 3
        // items give 5 rows.
        val items = request.relevantItemsWrappers.flatMap { it.items.orEmpty() }
        val list = block.findViewById<ViewGroup>(R.id.suggestionsList) ?: return
        // Clears the rows of an earlier request, so a repeated call doesn't duplicate them.
        list.removeAllViews()
        // An empty result hides the block, but the title is still set and the shown count is
        // tracked as 0.
        block.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        block.findViewById<TextView>(R.id.suggestionsTitle)?.setText(
            if (request.isExpiredAd) AppResourceIds.StringIds.vipExpiredSimilarItemsTitle else AppResourceIds.StringIds.vipSimilarItemsTitle,
        )
        val inflater = LayoutInflater.from(view.context)
        // position is the index in the flattened list, counting across wrappers.
        items.forEachIndexed { position, relevantItem ->
            val row = inflater.inflate(R.layout.vip_attribute_row, list, false)
            row.findViewById<TextView>(R.id.vipAttributeLabel).text = relevantItem.title
            row.findViewById<TextView>(R.id.vipAttributeValue).text = relevantItem.displayPrice
            row.setOnClickListener { openItem(position, relevantItem) }
            list.addView(row)
        }
        // Tracked with the request's ad urn, which may be null, after all rows are added.
        vipSuggestionsController.trackSuggestionsShown(request.item?.adUrn, items.size)
    }

    private fun openItem(position: Int, relevantItem: RelevantItem) {
        val context = vip?.context ?: return
        // A suggestion without a urn is neither tracked nor opened.
        val adUrn = relevantItem.adUrn ?: return
        vipSuggestionsController.trackSuggestionClick(position, relevantItem)
        context.startActivity(SingleVipFragmentActivity.createNewVipFor(adUrn, context))
    }

    /**
     * Drops the view and item references; onCreateView must run again before new requests show
     * anything.
     */
    fun destroy() {
        vip = null
        scrollView = null
        item = null
    }
}
