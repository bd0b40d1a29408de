/*
 * Shows the signed-in user's favourite sellers. User input and login state go to the view model as
 * Actions, and its LiveData view states for the list, empty state, login prompt, loading and
 * errors are drawn into widgets. One-shot Commands from cmd open a seller profile, open a search
 * of a seller's listings, or show removal feedback. The seller profile opens for a result, and an
 * unsaved seller reported back becomes a FavouriteSellerRemoved action. All observers are bound to
 * viewLifecycleOwner in onCreateView, so they stop when the view is destroyed.
 */
package nl.brisabex.android.features.placing.mymp.favoritesellers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.evtetec.android.core.designsystem.view.FeedbackNotificationView
import com.evtetec.android.core.designsystem.view.HzSnackBar
import nl.brisabex.android.activity.search.AdSearchResultsActivity
import nl.brisabex.android.activity.seller.SellerProfileActivity
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment
import com.evtetec.android.feature.mympvertical.core.MyMpVerticalBaseFragment
import nl.brisabex.android.features.placing.mymp.favoritesellers.FavouriteSellersViewModel.Action
import nl.brisabex.android.features.placing.mymp.favoritesellers.FavouriteSellersViewModel.Command
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppResourceIds
import unnamed.FavouriteSellersFragmentBinding

class FavouriteSellersFragment : MyMpVerticalBaseFragment() {

    private val viewModel: FavouriteSellersViewModel by viewModel()
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FavouriteSellersFragmentBinding
    /**
     * Registered as a property initialiser because registerForActivityResult must be called before
     * the fragment reaches STARTED, and calling it later throws.
     */
    private val sellerProfileActivityForResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            sellerProfileFinishedWithSavedSellerChangeResult(result)
        }

    private fun navigateToSellerProfile(sellerId: String) {
        sellerProfileActivityForResultLauncher.launch(
            SellerProfileActivity.showForUser(requireContext(), sellerId),
        )
    }

    private fun sellerProfileFinishedWithSavedSellerChangeResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Missing data or a missing extra reads as false, so the removal check below relies on
            // the seller id being present.
            val isSellerSaved = result.data?.getBooleanExtra("extra_result_seller_saved", false) ?: false
            val sellerId = result.data?.getStringExtra("extra_result_seller_id")
            // Example: saved=false with id "42" sends FavouriteSellerRemoved("42"); saved=true, or
            // no id, sends nothing.
            if (!isSellerSaved && sellerId != null) {
                viewModel.perform(Action.FavouriteSellerRemoved(sellerId))
            }
        }
    }

    /** The base registers every page on EventBus, which needs a handler; this page takes no events. */
    fun onEventBackgroundThread(event: Any) = Unit

    /**
     * Public and also passed as a method reference to the login prompt widget, so that button
     * opens the dialog here without going through the view model.
     */
    fun showLoginDialog() {
        LoginOptionsDialogFragment.showWithDefaultMessage(requireActivity().supportFragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FavouriteSellersFragmentBinding.inflate(inflater, container, false)

        // Every widget callback only forwards an Action to viewModel.perform; the view model
        // decides what each one does.
        binding.favouriteSellersWidget.setup(
            onLoginButtonClick = { viewModel.perform(Action.RequestNextPage)},
            onSellerClick = { viewModel.perform(Action.FavouriteSellerSelect(it)) },
            onViewListingsOfFavouriteSellerClick = { viewModel.perform(Action.FavouriteSellerRemove(it)) },
            onFavouriteClick = { viewModel.perform(Action.FavouriteSellerShown(it)) },
        )

        // LiveData delivers the current value on observe, so the view model gets the login state
        // once at view creation and again on each change.
        hzUserSettings.isUserLoggedInLiveData.observe(viewLifecycleOwner) {
            viewModel.perform(Action.SubmitUserLoginState(it))
        }
        viewModel.favouriteSellersListViewState.observe(viewLifecycleOwner) {
            binding.favouriteSellersWidget.show(it)
        }
        viewModel.noDataViewState.observe(viewLifecycleOwner) {
            binding.favouriteSellersEmptyWidget.show(it)
        }
        viewModel.loginPromptViewState.observe(viewLifecycleOwner) {
            binding.favouriteSellersLoginWidget.show(it, onButtonClick = ::showLoginDialog)
        }

        viewModel.loadingViewState.observe(viewLifecycleOwner) {
            // GONE rather than INVISIBLE, so the bar takes no layout space while hidden.
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.errorViewState.observe(viewLifecycleOwner) {
            HzSnackBar.make(
                binding.root,
                getString(AppResourceIds.string.somethingWentWrongTryAgain),
                0,
            )
                .setType(FeedbackNotificationView.Type.ERROR)
                .show()
        }
        // Commands go through a single observer, so each one maps to exactly one UI effect here.
        viewModel.cmd.observe(viewLifecycleOwner) {
            when (it) {
                is Command.NavigateToSellerProfile -> navigateToSellerProfile(it.sellerId)
                Command.SellerRemoved -> binding.sellerFavouriteFeedbackView.showForSellerFavouriteRemoved()
                is Command.NavigateToSOI -> {
                    // If the fragment is detached, activity is null and the search navigation is
                    // skipped.
                    activity?.let { activity ->
                        startActivity(AdSearchResultsActivity.startNewSearchForSeller(it.sellerId, activity))
                    }
                }
            }
        }

        return binding.root
    }
}
