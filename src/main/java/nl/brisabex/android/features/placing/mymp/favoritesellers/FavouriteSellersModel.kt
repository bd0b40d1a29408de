package nl.brisabex.android.features.placing.mymp.favoritesellers

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.core.utils.BaseUiMapper
import com.evtetec.android.feature.mympvertical.favoritesellers.FavouriteSellersEmptyWidget
import com.evtetec.android.feature.mympvertical.favoritesellers.FavouriteSellersLoginWidget
import com.evtetec.android.tracking.analytics.GAEventCategory

/** Where the page's followed sellers come from. */
interface FavouriteSellersRepo {
    suspend fun getFavouriteSellers(): Resource<FavouriteSellersResponse>

    suspend fun removeFavouriteSeller(sellerId: String): Resource<Void>

    fun clear()
}

/** One page of followed sellers as the server sends it. */
data class FavouriteSellersResponse(
    val favoriteSellers: List<Seller>? = null,
    val moreItemsAvailable: Boolean? = null,
) {
    data class Seller(
        val id: String? = null,
        val name: String? = null,
        val profileImage: String? = null,
        val listingImages: List<String>? = null,
        val numberOfListings: Int? = null,
        val location: String? = null,
        val hasSellerProfile: Boolean? = null,
        val verifiedSeller: Boolean? = null,
        val adMarktSeller: Boolean? = null,
    )
}

/** Where the page stands in loading the list. */
internal sealed class FavouriteSellersLoadState {
    object Loaded : FavouriteSellersLoadState()
    object Failed : FavouriteSellersLoadState()
    object NotLoaded : FavouriteSellersLoadState()
    object Loading : FavouriteSellersLoadState()
    object LoggedOut : FavouriteSellersLoadState()
}

/** The page's state: how far loading got, the sellers listed so far and whether the server has more. */
internal data class FavouriteSellersViewState(
    val state: FavouriteSellersLoadState,
    val favouriteSellers: List<Seller>?,
    val moreItemsAvailable: Boolean,
) {
    /** A listed seller; [index] is its place in the list. */
    data class Seller(
        val sellerId: String,
        val listingImages: List<String>?,
        val name: String?,
        val profileImage: String?,
        val numberOfListings: Int?,
        val location: String?,
        val hasSellerProfile: Boolean?,
        val verifiedSeller: Boolean?,
        val adMarktSeller: Boolean?,
        val index: Int,
    )

    companion object {
        val INITIAL = FavouriteSellersViewState(FavouriteSellersLoadState.NotLoaded, null, false)
    }
}

/** The list shows the sellers once they are loaded. */
internal class FavouriteSellersListUiMapper : BaseUiMapper<FavouriteSellersViewState, FavouriteSellersWidget.ViewState>() {
    override fun map(input: FavouriteSellersViewState) = FavouriteSellersWidget.ViewState(
        sellers = input.favouriteSellers.orEmpty().map {
            FavouriteSellersWidget.ViewState.Seller(it.sellerId, it.name, it.numberOfListings, it.location, it.hasSellerProfile)
        },
        moreItemsAvailable = input.moreItemsAvailable,
    )
}

/** The empty state shows when the loaded list holds no seller. */
internal class FavouriteSellersNoDataUiMapper : BaseUiMapper<FavouriteSellersViewState, FavouriteSellersEmptyWidget.ViewState>() {
    override fun map(input: FavouriteSellersViewState) = FavouriteSellersEmptyWidget.ViewState(
        visible = input.state == FavouriteSellersLoadState.Loaded && input.favouriteSellers.isNullOrEmpty(),
    )
}

/** The login prompt shows while the user is logged out. */
internal class FavouriteSellersLoginPromptUiMapper : BaseUiMapper<FavouriteSellersViewState, FavouriteSellersLoginWidget.ViewState>() {
    override fun map(input: FavouriteSellersViewState) = FavouriteSellersLoginWidget.ViewState(
        visible = input.state == FavouriteSellersLoadState.LoggedOut,
    )
}

/** The page's analytics events. */
internal class FavouriteSellersTracker(private val analyticsTracker: AnalyticsTracker) {
    fun trackFavouriteSellersReceived(count: Int) =
        analyticsTracker.sendEvent(GAEventCategory.MYMP, "FavouriteSellersReceived", count.toString())

    fun trackFavoriteSellerShown(seller: FavouriteSellersViewState.Seller) =
        analyticsTracker.sendEvent(GAEventCategory.MYMP, "FavouriteSellerShown", seller.index.toString())

    fun trackFavouriteSellerSelected(seller: FavouriteSellersViewState.Seller) =
        analyticsTracker.sendEvent(GAEventCategory.MYMP, "FavouriteSellerSelected", seller.index.toString())

    fun removeFavouriteSellerSelected(seller: FavouriteSellersViewState.Seller) =
        analyticsTracker.sendEvent(GAEventCategory.MYMP, "FavouriteSellerRemove", seller.index.toString())
}
