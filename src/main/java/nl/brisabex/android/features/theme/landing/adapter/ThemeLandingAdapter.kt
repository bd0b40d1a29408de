/*
 * Feeds a RecyclerView with theme items (groups, headers, native ads and a footer), picking a view
 * holder for each item kind and binding it by adapter position. Every lookup reads the one items
 * list, which updateItems replaces as a whole before redrawing. Clicks on groups and ads, and ad
 * clicks reported through the NativeAdEventListener callbacks, are turned back into a ThemeItem
 * and passed to onThemeItemClick. Ad views are forwarded by ad unit id. Headers are bound
 * full-span and other bound rows are not, while footer rows are created but never bound.
 */
package nl.brisabex.android.features.theme.landing.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import nl.brisabex.android.datamodel.action.Action
import nl.brisabex.android.utils.imagecaching.ImageManager

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.R.id.viewTypeThemeFooterView
import nl.brisabex.android.R.id.viewTypeThemeHeaderView
import nl.brisabex.android.R.id.viewTypeThemeLandingGroupView
import nl.brisabex.android.R.id.viewTypeThemeNativeAdView
import nl.brisabex.android.features.theme.landing.adapter.view.FooterViewHolder
import nl.brisabex.android.features.theme.landing.adapter.view.ThemeGroupViewHolder
import nl.brisabex.android.features.theme.landing.adapter.view.ThemeHeaderViewHolder
import nl.brisabex.android.features.theme.landing.adapter.view.ThemeNativeAdViewHolder
import nl.brisabex.android.features.theme.model.ThemeItem
import nl.brisabex.android.features.theme.model.ThemeItem.ThemeFooter
import nl.brisabex.android.features.theme.model.ThemeItem.ThemeGroup
import nl.brisabex.android.features.theme.model.ThemeItem.ThemeHeader
import nl.brisabex.android.features.theme.model.ThemeItem.ThemeNativeAdvertisement
import nl.brisabex.android.nativead.model.NativeAdEventListener
import nl.brisabex.android.nativead.view.AdViewabilityTracker
import nl.brisabex.android.uielements.NullViewHolder
import nl.brisabex.android.uielements.advertising.FullSpanner
import nl.brisabex.android.utils.imagecaching.prefetchNextImages

class ThemeLandingAdapter(
    private val onThemeItemClick: (ThemeItem) -> Unit,
    private val onNativeAdvertisementViewed: (String) -> Unit,
    private val imageManager: ImageManager = MpApplication.getInstance().imageManager,
) : RecyclerView.Adapter<ViewHolder>(), NativeAdEventListener {

    private var items: List<ThemeItem> = listOf()
    /**
     * Built with this adapter, which is the NativeAdEventListener whose onNativeAdClicked and
     * onNativeAdViewed appear below.
     */
    private val nativeAdViewabilityTracker = AdViewabilityTracker(this)

    /**
     * Created on first bind, so an adapter that never binds a row never builds one.
     */
    private val fullSpanner: FullSpanner by lazy { FullSpanner() }

    /**
     * Ignores the View and looks the item up at click time, so it returns whatever the current
     * list holds at that position.
     */
    private val onThemeItemClicked: (Int, View?) -> Unit = { adapterPosition, _ ->
        val themeItem = getThemeItem(adapterPosition)
        onThemeItemClick(themeItem)
    }

    private fun getThemeItem(position: Int): ThemeItem {
        return items[position]
    }

    /**
     * Recounted by scanning the whole list on each access, so it always matches the latest
     * updateItems call.
     */
    private val headerCount: Int
        get() = items.count { it is ThemeHeader }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Maps each item kind to an id resource; onCreateViewHolder and onBindViewHolder switch on
     * these same ids.
     */
    override fun getItemViewType(position: Int) = when (getThemeItem(position)) {
        is ThemeGroup -> viewTypeThemeLandingGroupView
        is ThemeHeader -> viewTypeThemeHeaderView
        is ThemeNativeAdvertisement -> viewTypeThemeNativeAdView
        ThemeFooter -> viewTypeThemeFooterView
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The safe casts skip binding when a holder has an unexpected type. Footer and unknown
        // types match no branch and are left unbound.
        when (holder.itemViewType) {
            viewTypeThemeLandingGroupView -> {
                (holder as? ThemeGroupViewHolder)?.also { onBindThemeGroup(it, position) }
            }
            viewTypeThemeHeaderView -> {
                (holder as? ThemeHeaderViewHolder)?.also { onBindThemeHeader(it, position) }
            }
            viewTypeThemeNativeAdView -> {
                (holder as? ThemeNativeAdViewHolder)?.also { onBindThemeNativeAd(it, position) }
            }
        }
    }

    private fun onBindThemeGroup(holder: ThemeGroupViewHolder, position: Int) {
        fullSpanner.fullSpan(holder, needsFullSpan = false)

        val themeItem = getThemeItem(position)
        holder.update(themeItem)

        // prefetch next images
        val actualPosition = position - headerCount
        prefetchNextImages(actualPosition, items.filterIsInstance<ThemeGroup>()) {
            // Chooses the large header picture of each group, or null when the header or picture
            // is missing.
            it.header?.picture?.large
        }
    }

    private fun onBindThemeHeader(holder: ThemeHeaderViewHolder, position: Int) {
        fullSpanner.fullSpan(holder, needsFullSpan = true)

        val themeItem = getThemeItem(position)
        holder.update(themeItem)
    }

    private fun onBindThemeNativeAd(holder: ThemeNativeAdViewHolder, position: Int) {
        fullSpanner.fullSpan(holder, needsFullSpan = false)

        // Returns without updating the holder if the item at this position is not an
        // advertisement.
        val themeItem = getThemeItem(position) as? ThemeNativeAdvertisement ?: return
        holder.update(themeItem, nativeAdViewabilityTracker)
    }

    /**
     * Lets the owner clear the tracker, which is shared by all ad rows.
     */
    fun clearAdViewabilityTracking() {
        nativeAdViewabilityTracker.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            viewTypeThemeLandingGroupView -> ThemeGroupViewHolder(
                itemView = layoutInflater.inflate(R.layout.theme_page_group, parent, false),
                onGroupClicked = onThemeItemClicked,
                imageManager = imageManager,
            )
            viewTypeThemeHeaderView -> ThemeHeaderViewHolder(
                itemView = layoutInflater.inflate(R.layout.theme_header, parent, false),
            )
            viewTypeThemeFooterView -> FooterViewHolder(
                view = layoutInflater.inflate(R.layout.theme_footer, parent, false),
            )
            viewTypeThemeNativeAdView -> ThemeNativeAdViewHolder(
                itemView = layoutInflater.inflate(R.layout.theme_page_native_ad, parent, false),
                onClicked = onThemeItemClicked,
                imageManager = imageManager,
            )
            else -> NullViewHolder(parent)
        }
    }

    override fun onNativeAdClicked(adUnitId: String, action: Action?) {
        val nativeAdvertisements = items.filterIsInstance<ThemeNativeAdvertisement>()
        // Uses the first ad whose id matches, so duplicate ids resolve to the earliest one. If
        // none matches, the click is dropped.
        val nativeAdvertisement = nativeAdvertisements.firstOrNull { it.id == adUnitId } ?: return
        onThemeItemClick(nativeAdvertisement)
    }

    override fun onNativeAdViewed(adUnitId: String) {
        onNativeAdvertisementViewed(adUnitId)
    }

    fun updateItems(newItems: List<ThemeItem>) {
        items = newItems
        // Rebinds every row without diffing, which is needed because the whole list reference was
        // replaced.
        notifyDataSetChanged()
    }

}
