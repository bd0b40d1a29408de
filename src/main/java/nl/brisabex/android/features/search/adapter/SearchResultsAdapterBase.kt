package nl.brisabex.android.features.search.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.util.HashMap
import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.activity.search.SearchSession
import nl.brisabex.android.capi.json.TargetingConfiguration
import nl.brisabex.android.utils.BannerTargetingPosition

/**
 * Listing positions and adapter positions are separate index spaces. getAdapterPosition and
 * getClosestListingPosition convert between them.
 */
abstract class SearchResultsAdapterBase : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract val adCount: Int

    /**
     * Clear data and view states
     */
    abstract fun clear(notify: Boolean, allowResetAdvertising: Boolean)

    /**
     * Append a new set of search results
     */
    abstract fun updateItems(searchSession: SearchSession, lastVisiblePosition: Int)

    abstract fun pausePreFetching()

    abstract fun resumePreFetching()

    abstract fun setVisualisation(itemsVisualisation: ItemsVisualisation, columnWidth: Int)

    abstract fun updateTargetingData(
        targetingConfigurationsMap: HashMap<BannerTargetingPosition, TargetingConfiguration>,
        lastVisiblePosition: Int,
        notify: Boolean,
    )

    /**
     * Get the position in presentation
     */
    abstract fun getAdapterPosition(listingPosition: Int): Int

    /**
     * Maps an adapter position back to a listing position. It is the reverse of
     * getAdapterPosition.
     */
    abstract fun getClosestListingPosition(adapterPosition: Int): Int

    /**
     * Animates an image in the view holder when
     * the User returns from the VIP View
     * @param visualisation Gallery or List type
     * @param activity to resume the post enter transition
     * @param lastViewedAdUrn urn of the Advertisement
     */
    abstract fun animateAdImageOnReturningFromVIP(
        itemView: View,
        adapterPosition: Int,
        visualisation: ItemsVisualisation,
        activity: FragmentActivity?,
        lastViewedAdUrn: String?,
    )

    abstract fun updateFooterState()

    abstract fun updateSellerHeaderState()

    abstract fun resetAdvertisingPositions()

    abstract fun resetAdvertisementHeightCalculation()
}
