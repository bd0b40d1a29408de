/*
 * Shows related items as tiles in a RecyclerView, each inflated from one layout and bound through
 * ViewHolderItem. A caller assigns relevantItemsWrapper, and its setter copies the wrapper's items
 * into the list that the count and binding read, then redraws. A tap logs an analytics event
 * tagged with the wrapper's result type and opens that item's detail screen, passing the tapped
 * view along.
 */
package nl.brisabex.android.landing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import nl.brisabex.android.R
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity
import nl.brisabex.android.activity.vip.ViewHolderItem
import nl.brisabex.android.capi.json.RelevantItemsWrapper
import nl.brisabex.android.datamodel.RelevantItem
import nl.brisabex.android.fragment.MpAppCompatActivity
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class ExpiredSimilarItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Empty until the relevantItemsWrapper setter replaces it, so the grid starts with zero rows.
     */
    private var items: List<RelevantItem> = listOf()

    var relevantItemsWrapper: RelevantItemsWrapper = RelevantItemsWrapper()
        set(value) {
            field = value
            items = value.items
            // A whole-list refresh, because the old and new lists are not compared.
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.layoutParams.let {
            if (it is StaggeredGridLayoutManager.LayoutParams) {
                // Under a staggered grid each tile takes one column, not the full width. Params of
                // any other layout manager are left untouched.
                it.isFullSpan = false
            }
        }
        (holder as ViewHolderItem).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.expired_vip_related_item_preview, parent, false)
        return ViewHolderItem(itemView).apply {
            itemView.setOnClickListener {
                MpAnalyticsTracker.trackEvent(GAEventCategory.RESULTS_SIMILAR, relevantItemsWrapper.resultType, LandingActivity.SimilarItemsClickedGALabel)

                // The position is read when the tap happens, so the item is the one bound to this
                // holder now, not at creation.
                val item = items[adapterPosition]
                SingleVipFragmentActivity.startVipActivityForItemAndTitle(parent.context as MpAppCompatActivity,
                        item.id,
                        item.title,
                        item.pageLocation,
                        this.itemView)
            }
        }
    }
}
