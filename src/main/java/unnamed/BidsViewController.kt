/*
 * Keeps the ad screen's bid views in step with the ad item held by VipViewModel. The two event
 * handlers change that shared item in place and hand it back through updateItem. The section
 * setters only read the item and rebuild their views, so they must run again after an update for
 * the screen to show the new bids.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.eventbus.BidDeletedEvent
import com.evtetec.android.core.eventbus.MpBidPlacedEvent
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import com.evtetec.android.tracking.analytics.GAEventCategory

import java.text.DateFormat

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.VipFragment
import nl.brisabex.android.features.vip.VipNavigationRouter
import nl.brisabex.android.features.vip.VipViewModel

/**
 * The bids on the ad: the summary (highest bid and count) and the list of bids, newest first. A
 * placed or deleted bid updates the item the screen shows; after a refused bid the item is loaded
 * again, so the screen shows the bids and minimum that the server holds now.
 */
class BidsViewController(
    private val hzUserSettings: HzUserSettings,
    private val analyticsTracker: AnalyticsTracker,
) {

    fun handleBidPlacedEvent(event: MpBidPlacedEvent, viewModel: VipViewModel, activity: FragmentActivity) {
        val item = viewModel.item ?: return
        // On a refused bid the message is shown and the item is reloaded instead of patched, so
        // the local bids stay untouched.
        if (event.hasError()) {
            InfoDialogFragment.showWithMessage(0, event.errorMessage, activity)
            viewModel.forceLoadItem()
            return
        }
        // Bids and minimum are replaced only when the event carries them; a missing field keeps
        // the old value.
        event.bids?.let { item.bids = it }
        event.currentMinimumBid?.let { item.currentMinimumBid = it }
        // A missing urn is sent as an empty label.
        analyticsTracker.sendEvent(GAEventCategory.VIP, "PlaceBidSuccess", item.adUrn ?: "")
        viewModel.updateItem(item)
    }

    fun handleBidRemovedEvent(event: BidDeletedEvent, viewModel: VipViewModel, activity: FragmentActivity) {
        val item = viewModel.item ?: return
        val removedBidId = event.removedBidId
        // Without a removed id the list stays as it is, but a new minimum from the event still
        // applies.
        if (removedBidId != null) {
            item.bids = item.bids.orEmpty().filter { it.bidId != removedBidId }
        }
        event.currentMinBid?.let { item.currentMinimumBid = it }
        analyticsTracker.sendEvent(GAEventCategory.VIP, "DeleteBidSuccess", item.adUrn ?: "")
        viewModel.updateItem(item)
    }

    fun setBidsSummarySection(view: View?, viewModel: VipViewModel, navigationRouter: VipNavigationRouter) {
        view ?: return
        val item = viewModel.item
        val bids = item?.bids.orEmpty()
        // The section hides both when there is no item and when the ad takes no bids.
        if (item == null || !item.isAllowBids) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        val highest = item.maxBidData
        view.findViewById<TextView>(R.id.vipBidsSummaryText)?.text = if (highest == null) {
            view.context.getString(AppResourceIds.StringIds.vipNoBidsYet)
        } else {
            // The count picks the plural form and also fills the first placeholder: 3 bids with
            // highest price "€ 50" give quantity 3 and arguments 3, "€ 50".
            view.resources.getQuantityString(AppResourceIds.PluralIds.vipBidsSummary, bids.size, bids.size, highest.price)
        }
    }

    fun setBidsContentSection(view: View?, item: MpAd?, isComparison: Boolean, fragment: VipFragment) {
        val list = view?.findViewById<ViewGroup>(R.id.vipBidsList) ?: return
        list.removeAllViews()
        // Newest first; bids without a date end up last, since Kotlin orders null below any value.
        val bids = item?.bids.orEmpty().sortedByDescending { it.biddate }
        // In comparison mode the section is hidden, though its rows are still built.
        view.visibility = if (bids.isEmpty() || isComparison) View.GONE else View.VISIBLE
        val inflater = LayoutInflater.from(view.context)
        val dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
        bids.forEach { bid ->
            val row = inflater.inflate(R.layout.vip_attribute_row, list, false)
            // The attribute row layout is reused here; a missing nickname or date simply drops out
            // of the "name · date" label.
            row.findViewById<TextView>(R.id.vipAttributeLabel).text =
                listOfNotNull(bid.user?.nickname, bid.biddate?.let { dateFormat.format(it) }).joinToString(" · ")
            row.findViewById<TextView>(R.id.vipAttributeValue).text = bid.price
            list.addView(row)
        }
    }

    fun setClickListener(view: View?, fragment: VipFragment, navigationRouter: VipNavigationRouter) {
        view?.findViewById<View>(R.id.vipBidsSummarySection)?.setOnClickListener {
            fragment.trackVipClick()
            fragment.onBidClicked()
        }
    }
}
