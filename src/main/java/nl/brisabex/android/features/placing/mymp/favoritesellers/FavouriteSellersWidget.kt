/*
 * A RecyclerView that is its own list: it has a linear layout and an inner adapter that reads
 * whatever ViewState show set last. Callbacks come in through setup and default to no-ops, so rows
 * bound before setup report nothing. Binding a row reports it as shown. Binding the last row while
 * the server has more sellers asks for the next page.
 */
package nl.brisabex.android.features.placing.mymp.favoritesellers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.feature.mympvertical.Resources2

/** The list of followed sellers: a row a seller with its name and listings, and a control to unfollow it. */
internal class FavouriteSellersWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    data class ViewState(
        val sellers: List<Seller>,
        val moreItemsAvailable: Boolean,
    ) {
        data class Seller(
            val sellerId: String,
            val name: String?,
            val numberOfListings: Int?,
            val location: String?,
            val hasSellerProfile: Boolean?,
        )
    }

    private var viewState = ViewState(emptyList(), false)
    private var onEndReached: () -> Unit = {}
    private var onSellerClick: (ViewState.Seller) -> Unit = {}
    private var onUnfollowClick: (ViewState.Seller) -> Unit = {}
    private var onSellerShown: (String) -> Unit = {}

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = SellersAdapter()
    }

    /**
     * [onLoginButtonClick] runs when the last row shows while the server has more sellers,
     * [onSellerClick] on a tap on a row, [onViewListingsOfFavouriteSellerClick] on a tap on a row's
     * unfollow control and [onFavouriteClick] with the id of each seller whose row shows.
     */
    fun setup(
        onLoginButtonClick: () -> Unit,
        onSellerClick: (ViewState.Seller) -> Unit,
        onViewListingsOfFavouriteSellerClick: (ViewState.Seller) -> Unit,
        onFavouriteClick: (String) -> Unit,
    ) {
        this.onEndReached = onLoginButtonClick
        this.onSellerClick = onSellerClick
        this.onUnfollowClick = onViewListingsOfFavouriteSellerClick
        this.onSellerShown = onFavouriteClick
    }

    fun show(viewState: ViewState) {
        this.viewState = viewState
        // The whole state is replaced and every row is bound again, with no diffing.
        adapter?.notifyDataSetChanged()
    }

    private inner class SellersAdapter : Adapter<ViewHolder>() {
        override fun getItemCount() = viewState.sellers.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            object : ViewHolder(LayoutInflater.from(parent.context).inflate(Resources2.Layouts.favourite_sellers_widget_item, parent, false)) {}

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val seller = viewState.sellers[position]
            val row = holder.itemView
            row.findViewById<TextView>(Resources2.Ids.sellerName).text = seller.name
            // Null parts are left out. For example, 5 listings and no location give "5", and both
            // null give an empty text.
            row.findViewById<TextView>(Resources2.Ids.sellerDetails).text =
                listOfNotNull(seller.numberOfListings?.toString(), seller.location).joinToString(" · ")
            // Listeners are reset on each bind, so a recycled row acts on the seller it now shows.
            row.setOnClickListener { onSellerClick(seller) }
            row.findViewById<View>(Resources2.Ids.unfollowButton).setOnClickListener { onUnfollowClick(seller) }
            // This runs on every bind, so a seller scrolled away and back is reported again.
            onSellerShown(seller.sellerId)
            if (position == viewState.sellers.size - 1 && viewState.moreItemsAvailable) {
                // The callback is posted so it runs after the current layout pass. A show from
                // inside it would otherwise call notifyDataSetChanged while RecyclerView is
                // computing a layout, which RecyclerView rejects. It can fire again each time the
                // last row is bound again.
                post { onEndReached() }
            }
        }
    }
}
