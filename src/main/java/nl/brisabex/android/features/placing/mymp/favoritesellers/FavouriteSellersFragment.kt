package nl.brisabex.android.features.placing.mymp.favoritesellers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import com.evtetec.android.core.designsystem.view.FeedbackNotificationView
import com.evtetec.android.core.designsystem.view.HzSnackBar
import nl.brisabex.android.activity.search.LrpActivity
import nl.brisabex.android.features.placing.mymp.core.MyMpVerticalBaseFragment
import nl.brisabex.android.features.placing.mymp.favoritesellers.FavouriteSellersViewModel.a
import nl.brisabex.android.features.placing.mymp.favoritesellers.FavouriteSellersViewModel.b
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.j99
import unnamed.jn7
import unnamed.n9
import unnamed.o45
import unnamed.s9
import unnamed.zdb

class FavouriteSellersFragment : MyMpVerticalBaseFragment() {

    private val viewModel: FavouriteSellersViewModel by viewModel()
    private lateinit var binding: o45
    /**
     * The launcher is created as a property initializer because AndroidX requires
     * registerForActivityResult to be called before the fragment is created. Registering it later,
     * such as in a click handler, throws.
     */
    private val sellerProfileActivityForResultLauncher: s9<Intent> =
        registerForActivityResult(n9.m()) { result ->
            sellerProfileFinishedWithSavedSellerChangeResult(result)
        }

    private fun navigateToSellerProfile(sellerId: String) {
        sellerProfileActivityForResultLauncher.launch(
            j99.showForUser(
                sellerId,
                "FavouriteSellers",
            ),
        )
    }

    private fun sellerProfileFinishedWithSavedSellerChangeResult(result: ActivityResult) {
        // A cancelled profile screen, or any result code other than RESULT_OK, never changes the
        // list.
        if (result.resultCode == Activity.RESULT_OK) {
            // A result with no data, or with no saved-seller extra, counts as not saved.
            val isSellerSaved = result.data?.getBooleanExtra("extra_result_seller_saved", false) ?: false
            val sellerId = result.data?.getStringExtra("extra_result_seller_id")
            // A seller id with a false or missing saved flag is passed to the view model. A result
            // that still reports the seller as saved is ignored.
            if (!isSellerSaved && sellerId != null) {
                viewModel.perform(b.b(sellerId))
            }
        }
    }

    fun showLoginDialog() {
        jn7.showWithDefaultMessage(requireActivity().supportFragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is replaced each time the view is recreated.
        binding = o45.inflate(inflater, container, false)

        binding.favouriteSellersWidget.setup(
            onLoginButtonClick = { viewModel.perform(b.e)},
            onSellerClick = { viewModel.perform(b.c(it)) },
            onViewListingsOfFavouriteSellerClick = { viewModel.perform(b.a(it)) },
            onFavouriteClick = { viewModel.perform(b.d(it)) },
        )

        // All observers use viewLifecycleOwner, so they stop with the view and never touch a
        // destroyed binding.
        getHzUserSettings().isUserLoggedInLiveData().observe(viewLifecycleOwner) {
            viewModel.perform(b.f(it))
        }
        viewModel.favouriteSellersListViewState.observe(viewLifecycleOwner) {
            binding.favouriteSellersWidget.show(it)
        }
        viewModel.noDataViewState.observe(viewLifecycleOwner) {
            binding.favouriteSellersEmptyWidget.show(it)
        }
        viewModel.loginPromptViewState.observe(viewLifecycleOwner) {
            binding.favouriteSellersLoginWidget.show(it, onLoginButtonClick = ::showLoginDialog)
        }

        viewModel.loadingViewState.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.errorViewState.observe(viewLifecycleOwner) {
            HzSnackBar.make(
                binding.root,
                getString(zdb.n.somethingWentWrongTryAgain),
                0,
            )
                .setType(FeedbackNotificationView.Type.ERROR)
                .show()
        }
        viewModel.cmd.observe(viewLifecycleOwner) {
            when (it) {
                is a.b -> navigateToSellerProfile(it.sellerId)
                a.c -> binding.sellerFavouriteFeedbackView.showForSellerFavouriteRemoved()
                is a.a -> {
                    // The search starts only while the fragment is attached. Otherwise the command
                    // is dropped.
                    activity?.let { activity ->
                        startActivity(LrpActivity.startNewSearchForSeller(it.sellerId, activity))
                    }
                }
            }
        }

        return binding.root
    }
}
