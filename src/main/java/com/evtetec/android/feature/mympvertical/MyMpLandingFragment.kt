/*
 * Builds the My MP landing page and turns each row's tap into an action sent to
 * MyMpVerticalViewModel. The view model belongs to the host activity, so any screen sharing that
 * activity sees the same triggers. This fragment only sends the actions.
 */
package com.evtetec.android.feature.mympvertical

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.MyMpLandingBinding

/**
 * The My MP hub's first page: a row for each of its pages and screens; a tap opens it through the hub's view model.
 */
class MyMpLandingFragment : Fragment() {

    /**
     * The view model is shared with the host activity rather than owned by this fragment.
     */
    private val viewModel: MyMpVerticalViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MyMpLandingBinding.inflate(inflater, container, false)
        with(binding) {
            myMpVertMyAds.onTap(MyMpVerticalViewModel.Action.Open(MyMpScreen.MY_ADS))
            myMpVertMyBids.onTap(MyMpVerticalViewModel.Action.Open(MyMpScreen.BIDS))
            myMpVertMyPayments.onTap(MyMpVerticalViewModel.Action.Open(MyMpScreen.MY_PAYMENTS))
            myMpVertFavoriteAds.onTap(MyMpVerticalViewModel.Action.Open(MyMpScreen.FAVORITES))
            myMpVertFavouriteSellers.onTap(MyMpVerticalViewModel.Action.Open(MyMpScreen.FAVOURITE_SELLERS))
            myMpVertSavedSearches.onTap(MyMpVerticalViewModel.Action.Open(MyMpScreen.SAVED_SEARCHES))
            myMpVertRecentlyViewed.onTap(MyMpVerticalViewModel.Action.Open(MyMpScreen.RECENTLY_VIEWED))
            myMpVertMyReviews.onTap(MyMpVerticalViewModel.Action.OpenReviews)
            myMpVertPaymentCart.onTap(MyMpVerticalViewModel.Action.OpenPaymentCart)
            onBoardingPages.onTap(MyMpVerticalViewModel.Action.OpenOnBoardingPages)
            // The onboarding row gets its listener in every case but stays hidden unless the flag
            // says the pages exist. The flag is read once each time the view is created.
            onBoardingPages.isVisible = viewModel.isOnBoardingPagesAvailable
        }
        return binding.root
    }

    /**
     * Each row sends a fixed action that is built once, when the view is created.
     */
    private fun View.onTap(action: MyMpVerticalViewModel.Action) = setOnClickListener { viewModel.perform(action) }
}
