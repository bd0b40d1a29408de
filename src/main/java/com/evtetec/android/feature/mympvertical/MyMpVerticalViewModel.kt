package com.evtetec.android.feature.mympvertical

import androidx.lifecycle.ViewModel
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import com.evtetec.android.networking.IUserRepo
import nl.brisabex.android.features.placing.mymp.config.ModuleConfig

/**
 * The My MP hub: which page or screen to open, from the hub's intent or a tap on its landing page.
 */
class MyMpVerticalViewModel(
    private val repository: MyMpVerticalRepository,
    private val userSettings: HzUserSettings,
    private val userRepository: IUserRepo,
    private val tracker: MyMpVerticalTracker,
    private val featureFlags: ModuleConfig,
    private val mapper: MyMpVerticalMapper,
) : ViewModel() {

    sealed class Action {
        /** The hub was opened for this screen (its key; null: the landing page alone). */
        data class ShowScreen(val screen: String?) : Action()

        /** A landing page row of one of the hub's pages. */
        data class Open(val screen: MyMpScreen) : Action()
        object OpenPaymentCart : Action()
        object OpenReviews : Action()
        object OpenOnBoardingPages : Action()
    }

    /** The user's own reviews: whose. */
    data class ReviewsItem(val userId: String, val userName: String?)

    val showLoginTrigger = SingleLiveEvent<String>()
    val openPaymentCartTrigger = SingleLiveEvent<Unit>()
    val openFavoriteAdsTrigger = SingleLiveEvent<Unit>()
    val openSavedSearchesTrigger = SingleLiveEvent<Unit>()
    val openFavouriteSellersTrigger = SingleLiveEvent<Unit>()
    val openMyBidsTrigger = SingleLiveEvent<Unit>()
    val openMyAdsTrigger = SingleLiveEvent<Unit>()
    val openMyDraftsTrigger = SingleLiveEvent<Unit>()
    val openMyPaymentsTrigger = SingleLiveEvent<Unit>()
    val openReviewsTrigger = SingleLiveEvent<ReviewsItem>()
    val openRecentlyViewedTrigger = SingleLiveEvent<Unit>()
    val openOnBoardingPagesTrigger = SingleLiveEvent<Unit>()

    /** The landing page shows its onboarding pages row only where the pages exist. */
    val isOnBoardingPagesAvailable: Boolean
        get() = featureFlags.isOnboardingPagesAvailable

    init {
        // the reviews row needs the user's own details
        if (userSettings.isUserLoggedIn()) userRepository.refreshUserInfo()
    }

    fun perform(action: Action) {
        when (action) {
            is Action.ShowScreen -> showScreen(action.screen)
            is Action.Open -> open(action.screen)
            Action.OpenPaymentCart -> openPaymentCartTrigger.value = Unit
            Action.OpenReviews -> openReviews()
            Action.OpenOnBoardingPages -> openOnBoardingPagesTrigger.value = Unit
        }
    }

    private fun showScreen(key: String?) {
        // logged out, the hub suggests logging in; its pages show their own logged-out states
        if (!userSettings.isUserLoggedIn()) {
            showLoginTrigger.value = repository.loginMessage()
        }
        if (key == "paymentcart") {
            openPaymentCartTrigger.value = Unit
            return
        }
        MyMpScreen.values().firstOrNull { it.verticalNavigationExtraKey == key }?.let { open(it) }
    }

    private fun open(screen: MyMpScreen) {
        tracker.trackScreenOpened(screen)
        val trigger = when (screen) {
            MyMpScreen.BIDS -> openMyBidsTrigger
            MyMpScreen.FAVORITES -> openFavoriteAdsTrigger
            MyMpScreen.MY_ADS -> openMyAdsTrigger
            MyMpScreen.MY_DRAFTS -> openMyDraftsTrigger
            MyMpScreen.MY_PAYMENTS -> openMyPaymentsTrigger
            MyMpScreen.FAVOURITE_SELLERS -> openFavouriteSellersTrigger
            MyMpScreen.SAVED_SEARCHES -> openSavedSearchesTrigger
            MyMpScreen.RECENTLY_VIEWED -> openRecentlyViewedTrigger
        }
        trigger.value = Unit
    }

    private fun openReviews() {
        if (!userSettings.isUserLoggedIn()) {
            showLoginTrigger.value = repository.reviewsLoginMessage()
            return
        }
        // before the user's details came from the server, the settings' id and name
        val item = mapper.toReviewsItem()
            ?: ReviewsItem(userSettings.getCurrentUserId() ?: return, userSettings.getCurrentUserName())
        openReviewsTrigger.value = item
    }
}
