/*
 * Draws the user's ads as a paged list, one row per MyAds4ViewState, and passes row taps and
 * end-of-list paging to an AdsViewListener. show hands the whole list and a has-next-page flag to
 * the paged base class. The two comparison methods below decide which rows are the same ad and
 * whether they changed.
 */
package com.evtetec.android.feature.mympvertical.myads4

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.feature.mympvertical.R
import nl.brisabex.android.ui.BoostedViewsCounterView

/** The list of my ads of the open tab, loading the next page as it scrolls to its end. */
class MyAds4View(context: Context, attrs: AttributeSet?) : SimplePagedRecyclerView<MyAds4View.MyAds4ViewState>(context, attrs) {

    /**
     * While this is null, requests for the next page are ignored.
     */
    var listener: AdsViewListener? = null

    interface AdsViewListener {
        fun loadNextPage()
        fun onAdClick(ad: MyAd)
        fun onAdLongClick(ad: MyAd): Boolean
        fun onEditClick(ad: MyAd)
        fun onExtendClick(ad: MyAd)
        fun onFeaturesClick(ad: MyAd)
        fun onReserveClick(ad: MyAd)
    }

    data class ViewState(val ads: List<MyAds4ViewState>, val hasNextPage: Boolean)

    data class MyAds4ViewState(
        val ad: MyAd,
        val isSelected: Boolean,
        val editOptionsVisible: Boolean,
        val reserveButtonVisible: Boolean,
        val reserveButtonText: String?,
        val ryiButtonVisible: Boolean,
        val extendButtonVisible: Boolean,
        val featuresButtonVisible: Boolean,
        val titleText: String?,
        val priceText: String?,
        val images: List<Picture>,
        val microtipText: String?,
        val placingDateText: String?,
        val placingDateIcon: Int,
        val placingDateTextColor: Int,
        val viewsCount: Int?,
        val boostedViewsViewState: BoostedViewsCounterView.ViewState,
        val bidText: String?,
        val activeFeaturesText: String?,
        val statusText: String?,
        val statusBgColor: Int,
        val statusTextColor: Int,
        val statusActionText: String?,
        val blockingReasonText: String?,
        val loadingVisible: Boolean,
    )

    fun show(viewState: ViewState) {
        submitList(viewState.ads, viewState.hasNextPage)
    }

    /**
     * The holder reads its item from getItems() and the listener at bind time. So it binds the
     * current list's entry at that position, and a listener set later reaches rows bound
     * afterwards.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagedViewHolder =
        object : MyAds4ViewHolder(LayoutInflater.from(context).inflate(R.layout.my_ads_4_list_item, parent, false)) {
            override fun bind(position: Int) {
                bind(getItems()[position], listener)
            }
        }

    override fun loadNextPage() {
        listener?.loadNextPage()
    }

    /**
     * Rows are matched by the ad's urn, so an ad whose fields change keeps its row.
     * areContentsTheSame then compares every state field, so any change, such as isSelected,
     * rebinds the row.
     */
    override fun areItemsTheSame(oldData: MyAds4ViewState, newData: MyAds4ViewState): Boolean = oldData.ad.urn == newData.ad.urn

    override fun areContentsTheSame(oldData: MyAds4ViewState, newData: MyAds4ViewState): Boolean = oldData == newData
}
