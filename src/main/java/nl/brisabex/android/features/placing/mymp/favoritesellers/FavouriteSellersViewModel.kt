/*
 * Holds one raw FavouriteSellersViewState in LiveData and derives the list, no-data, login-prompt,
 * loading and error states from it, so each change to the raw state updates all of them. The view
 * sends Actions through perform, which routes each one to a private handler. Those handlers read
 * the current raw value, copy it with changes and write it back. Page loads and removals run in
 * viewModelScope against the repo, and their results are folded into the raw state. Navigation and
 * removal outcomes go out as Commands on cmd, while the tracker is told about received, shown,
 * selected and removed sellers.
 */
package nl.brisabex.android.features.placing.mymp.favoritesellers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.utils.mapWithUiMapper
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import com.evtetec.android.core.utils.viewmodel.toVoidSingleEvent
import kotlinx.coroutines.launch
import com.evtetec.android.core.datamodel.resource.Resource
import java.io.IOException

/**
 * The three UI mappers are used only while building the exposed LiveData fields below, and only
 * repo and tracker are kept for later calls.
 */
internal class FavouriteSellersViewModel(
    private val repo: FavouriteSellersRepo,
    private val tracker: FavouriteSellersTracker,
    favouriteSellersListUiMapper: FavouriteSellersListUiMapper,
    noDataUiMapper: FavouriteSellersNoDataUiMapper,
    loginPromptUiMapper: FavouriteSellersLoginPromptUiMapper,
) : ViewModel() {
    /**
     * Inputs from the view, all handled by perform.
     */
    sealed class Action {
        data class FavouriteSellerRemove(val favouriteSeller: FavouriteSellersWidget.ViewState.Seller) : Action()
        data class FavouriteSellerRemoved(val sellerId: String) : Action()
        data class FavouriteSellerSelect(val favouriteSeller: FavouriteSellersWidget.ViewState.Seller) : Action()
        data class FavouriteSellerShown(val sellerId: String) : Action()
        object RequestNextPage : Action()
        data class SubmitUserLoginState(val userLoggedIn: Boolean) : Action()
    }

    /**
     * Outputs written to _cmd; cmd exposes them read-only to observers.
     */
    sealed class Command {
        data class NavigateToSOI(val sellerId: String) : Command()
        data class NavigateToSellerProfile(val sellerId: String) : Command()
        object SellerRemoved : Command()
    }

    // Guards against starting a second page request while one is still running
    private var requestInProgress: Boolean = false
    /**
     * Starts at INITIAL so value is non-null, which the handlers rely on before their
     * copy-and-write updates.
     */
    private val rawViewState: MutableLiveData<FavouriteSellersViewState> =
        MutableLiveData<FavouriteSellersViewState>().also { it.value = FavouriteSellersViewState.INITIAL }

    internal val favouriteSellersListViewState =
        rawViewState.mapWithUiMapper(favouriteSellersListUiMapper)
    internal val noDataViewState = rawViewState.mapWithUiMapper(noDataUiMapper)
    internal val loginPromptViewState = rawViewState.mapWithUiMapper(loginPromptUiMapper)
    /**
     * Emits only when the raw state moves into or out of Loading, not on every raw update.
     */
    internal val loadingViewState: LiveData<Boolean> =
        rawViewState.map { it.state is FavouriteSellersLoadState.Loading }
            .distinctUntilChanged()

    /**
     * distinctUntilChanged limits this to transitions, so a single event fires on entering FavouriteSellersLoadState.Failed,
     * not on every later update while it stays there.
     */
    internal val errorViewState =
        rawViewState
            .map { it.state is FavouriteSellersLoadState.Failed }
            .distinctUntilChanged()
            .toVoidSingleEvent()

    private val _cmd = SingleLiveEvent<Command>()
    internal val cmd: LiveData<Command> = _cmd

    /**
     * The when covers every Action subclass, so adding an Action without a branch fails to
     * compile.
     */
    fun perform(action: Action) {
        when (action) {
            is Action.SubmitUserLoginState -> userLoginState(action.userLoggedIn)
            is Action.RequestNextPage -> requestNextPage()
            is Action.FavouriteSellerShown -> favoriteSellerShown(action.sellerId)
            is Action.FavouriteSellerSelect -> favouriteSellerSelected(action.favouriteSeller)
            is Action.FavouriteSellerRemove -> removeSelected(action.favouriteSeller)
            is Action.FavouriteSellerRemoved -> favoriteSellerRemoved(action.sellerId)
        }
    }

    private fun userLoginState(userLoggedIn: Boolean) {
        rawViewState.value?.let { currentViewState ->
            if (!userLoggedIn) {
                // Logging out clears the list, the repo's fetched sellers and the more-items flag,
                // so a later login starts from an empty list.
                repo.clear()
                rawViewState.value =
                    currentViewState.copy(
                        FavouriteSellersLoadState.LoggedOut,
                        emptyList(),
                        false,
                    )
            } else if (currentViewState.state == FavouriteSellersLoadState.LoggedOut ||
                currentViewState.state == FavouriteSellersLoadState.NotLoaded
            ) {
                // Switching to Loading first makes loadingViewState emit true before the request
                // starts. Only the LoggedOut and NotLoaded states trigger a fetch, so a repeated logged-in
                // signal never reloads a list that is already loaded.
                rawViewState.value = currentViewState.copy(state = FavouriteSellersLoadState.Loading)
                requestNextPage()
            }
        }
    }

    /**
     * The flag is set before launch, so a second call made before the coroutine finishes returns
     * at once. The finally block clears it even when the coroutine is cancelled or throws
     * something other than IOException. No page argument is passed, so which page comes back is
     * decided inside the repo, which userLoginState resets through clear().
     */
    private fun requestNextPage() {
        if (requestInProgress) return
        requestInProgress = true
        viewModelScope.launch {
            try {
                val result = repo.getFavouriteSellers()
                processRepoResponseToViewState(result)
            } catch (e: IOException) {
                // Only IOException becomes Failed; any other exception from the repo is not caught
                // here.
                rawViewState.value = rawViewState.value?.copy(state = FavouriteSellersLoadState.Failed)
            } finally {
                requestInProgress = false
            }
        }
    }

    /**
     * Writes the new state instead of returning it. Only a SUCCESS status with a non-null seller
     * list gives Loaded, and the list replaces favouriteSellers rather than being appended to it.
     * Any other status gives Failed while keeping the existing sellers.
     */
    private fun processRepoResponseToViewState(response: Resource<FavouriteSellersResponse>) {
        rawViewState.value?.let { currentState ->
            rawViewState.value =
                when (response.status) {
                    ResourceStatus.SUCCESS -> {
                        val data = response.data
                        // A successful response with no data or no seller list is treated the same
                        // as a failure and sets the FavouriteSellersLoadState.Failed state.
                        data?.favoriteSellers?.let { sellerList ->
                            tracker.trackFavouriteSellersReceived(sellerList.size)
                            currentState.copy(
                                FavouriteSellersLoadState.Loaded,
                                processFavoriteSellersList(sellerList),
                                data?.moreItemsAvailable ?: false,
                            )
                        } ?: currentState.copy(state = FavouriteSellersLoadState.Failed)
                    }
                    else -> {
                        currentState.copy(state = FavouriteSellersLoadState.Failed)
                    }
                }
        }
    }

    /**
     * Filtering runs before mapIndexed, so positions count only kept sellers: for [A, seller with
     * null id, B], A gets index 0 and B gets index 1. After the filter, the id is non-null for the
     * !! below.
     */
    private fun processFavoriteSellersList(favoriteSellers: List<FavouriteSellersResponse.Seller>): List<FavouriteSellersViewState.Seller> =
        favoriteSellers
            .filter { it.id != null }
            .mapIndexed { index, seller ->
                FavouriteSellersViewState.Seller(
                    seller.id!!,
                    seller.listingImages,
                    seller.name,
                    seller.profileImage,
                    seller.numberOfListings,
                    seller.location,
                    seller.hasSellerProfile,
                    seller.verifiedSeller,
                    seller.adMarktSeller,
                    index,
                )
            }

    /**
     * The removal is tracked before the request, so it is recorded whether or not the repo call
     * succeeds. A failed status or an IOException leaves the list unchanged and sends no command.
     */
    private fun removeSelected(favouriteSeller: FavouriteSellersWidget.ViewState.Seller) {
        findSeller(rawViewState, favouriteSeller.sellerId)?.let {
            tracker.removeFavouriteSellerSelected(it)
        }
        viewModelScope.launch {
            val result = try {
                repo.removeFavouriteSeller(favouriteSeller.sellerId)
            } catch (e: IOException) {
                null
            }
            if (result?.status == ResourceStatus.SUCCESS) {
                // postValue delivers on the main thread later, so the list update on the next line
                // is applied before observers see SellerRemoved.
                _cmd.postValue(Command.SellerRemoved)
                favoriteSellerRemoved(favouriteSeller.sellerId)
            }
        }
    }

    /**
     * Also reachable directly through Action.FavouriteSellerRemoved, which drops the seller from
     * the state without calling the repo. Every entry with a matching id is removed.
     */
    private fun favoriteSellerRemoved(sellerId: String) {
        rawViewState.value?.let { currentViewState ->
            val updatedFavouriteSellers = currentViewState.favouriteSellers!!.filter { seller -> seller.sellerId != sellerId }
            rawViewState.value = currentViewState.copy(favouriteSellers = updatedFavouriteSellers)
        }
    }

    /**
     * Tracks only sellers present in the current list, so an id that isn't there is ignored.
     */
    private fun favoriteSellerShown(sellerId: String) {
        val currentViewState = rawViewState.value
        currentViewState?.let {
            it.favouriteSellers?.firstOrNull { idOfFavouriteSeller -> idOfFavouriteSeller.sellerId == sellerId }?.let {
                tracker.trackFavoriteSellerShown(it)
            }
        }
    }

    private fun favouriteSellerSelected(favouriteSeller: FavouriteSellersWidget.ViewState.Seller) {
        findSeller(rawViewState, favouriteSeller.sellerId)?.let {
            tracker.trackFavouriteSellerSelected(it)
        }

        // hasSellerProfile is nullable, and both null and false lead to NavigateToSOI.
        if (favouriteSeller.hasSellerProfile == true) {
            _cmd.value = Command.NavigateToSellerProfile(sellerId = favouriteSeller.sellerId)
        } else {
            _cmd.value = Command.NavigateToSOI(sellerId = favouriteSeller.sellerId)
        }
    }

    /**
     * Returns the first seller with a matching id, or null when the state, its list or a match is
     * missing.
     */
    private fun findSeller(
        viewState: MutableLiveData<FavouriteSellersViewState>,
        sellerId: String,
    ): FavouriteSellersViewState.Seller? = viewState.value?.favouriteSellers?.firstOrNull { seller -> seller.sellerId == sellerId }
}
