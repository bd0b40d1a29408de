/*
 * Hosts the "my account" screens in one activity. On a fresh start it may add a landing fragment,
 * attaches a headless two-factor wall fragment, and asks the view model to show the screen named
 * in the intent. The view model answers through trigger LiveData: each trigger either starts
 * another activity or calls showPage, which swaps a MyMpScreen fragment into the content frame. A
 * back stack listener keeps the title matched to the top fragment. Payment success arriving
 * through onNewIntent is passed to the ads view model.
 */
package com.evtetec.android.feature.mympvertical

import android.content.Intent
import android.os.Bundle
import nl.brisabex.android.fragment.PaymentOrigin
import com.evtetec.android.core.navigation.feature.review.NavigationActionsReviews as ReviewIntents
import nl.brisabex.android.features.placing.mymp.myads4.MyAds4ViewModel
import nl.brisabex.android.twofactor.wall.TwoFactorAuthenticationWallFragment
import nl.brisabex.android.utils.BrowserUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppResourceIds
import unnamed.LoginOptionsDialogFactory
import unnamed.MyMpVerticalActivityBinding
import unnamed.PaymentIntentFactory

class MyMpVerticalActivity : BaseMyMpVerticalActivity() {

    private lateinit var binding: MyMpVerticalActivityBinding

    private val viewModel: MyMpVerticalViewModel by viewModel()
    private val myAds4ViewModel: MyAds4ViewModel by viewModel()

    private val loginOptionsDialogFactory: LoginOptionsDialogFactory by inject()
    /**
     * Defaults to true when the extra is absent. Being lazy, it is read only once the intent is
     * available. It decides both whether the landing fragment is added and whether showPage pushes
     * onto the back stack.
     */
    private val showLanding: Boolean by lazy {
        intent.getBooleanExtra("horizon.mympvertical.showlanding", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MyMpVerticalActivityBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        addTitleUpdater()
        observeViewModel()

        // After recreation the fragment manager restores the landing, wall and page fragments
        // itself, so adding them again here would duplicate them.
        if (savedInstanceState == null) {
            if (showLanding) {
                addContentView({ MyMpLandingFragment() }, "MyMpLandingFragment", false)
            }
            // The two-factor wall, headless: it asks a user without a verified phone number to protect the account.
            supportFragmentManager.beginTransaction()
                .add(TwoFactorAuthenticationWallFragment(), "TwoFactorAuthenticationWallFragment").commit()

            // May be null when the extra is missing; it is passed to the view model unchanged.
            val screen = intent.getStringExtra("horizon.mympvertical.screen")

            viewModel.perform(MyMpVerticalViewModel.Action.ShowScreen(screen))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // The flag defaults to false, so ordinary relaunches report nothing. The safe cast yields
        // null when the origin extra is missing or of another type.
        if (intent.getBooleanExtra("paymentSuccessNotification", false)) {
            myAds4ViewModel.pageLoadedWithPaymentSuccess(
                intent.getSerializableExtra("paymentOrigin") as? PaymentOrigin,
            )
        }
    }

    private fun addTitleUpdater() {
        supportFragmentManager.addOnBackStackChangedListener {
            val currentScreen = getCurrentMyMpScreen()

            // Falls back to the account title when the top fragment matches no screen, such as the
            // landing fragment.
            setTitle(currentScreen?.pageTitleRes ?: AppResourceIds.StringIds.myAccount)
        }
    }

    private fun getCurrentMyMpScreen(): MyMpScreen? {
        // Treats the most recently added fragment as the visible one; last() throws on an empty
        // list.
        val fragment = supportFragmentManager.fragments.last()

        for (screen in MyMpScreen.values()) {
            // Compares exact classes, so a subclass of a screen's fragment type does not match.
            if (fragment.javaClass == screen.fragmentType) {
                return screen
            }
        }

        return null
    }

    private fun observeViewModel() {
        viewModel.showLoginTrigger.observe(this) { message ->
            loginOptionsDialogFactory.showWithMessage(
                supportFragmentManager,
                message!!,
            )
        }

        viewModel.openPaymentCartTrigger.observe(this) {
            startActivity(PaymentIntentFactory.INSTANCE.openPaymentCart())
        }

        viewModel.openFavoriteAdsTrigger.observe(this) {
            showPage(MyMpScreen.FAVORITES)
        }

        viewModel.openSavedSearchesTrigger.observe(this) {
            showPage(MyMpScreen.SAVED_SEARCHES)
        }
        viewModel.openFavouriteSellersTrigger.observe(this) {
            showPage(MyMpScreen.FAVOURITE_SELLERS)
        }

        viewModel.openMyBidsTrigger.observe(this) {
            showPage(MyMpScreen.BIDS)
        }

        viewModel.openMyAdsTrigger.observe(this) {
            showPage(MyMpScreen.MY_ADS)
        }

        viewModel.openMyDraftsTrigger.observe(this) {
            showPage(MyMpScreen.MY_DRAFTS)
        }

        viewModel.openMyPaymentsTrigger.observe(this) {
            showPage(MyMpScreen.MY_PAYMENTS)
        }

        viewModel.openReviewsTrigger.observe(this) { item ->
            startActivity(ReviewIntents.openReviews(item.userId, item.userName))
        }
        viewModel.openRecentlyViewedTrigger.observe(this) {
            showPage(MyMpScreen.RECENTLY_VIEWED)
        }

        viewModel.openOnBoardingPagesTrigger.observe(this) {
            BrowserUtils.openUrlInChromeTab(getString(AppResourceIds.StringIds.onboardingPages))
        }
    }

    private fun showPage(screen: MyMpScreen) {
        // The animation order is enter, exit, pop enter, pop exit. New pages slide in from the
        // left and slide out right when popped. The fragment is tagged with the enum name.
        val tx = supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                AppResourceIds.AnimationIds.slide_in_left,
                0,
                0,
                AppResourceIds.AnimationIds.slide_out_right,
            )
            .replace(R.id.content_frame, screen.createFragmentInstance(), screen.name)

        // Without the landing page there is nothing to go back to
        if (showLanding) {
            tx.addToBackStack(screen.name)
        } else {
            // No back stack change happens here, so the listener never fires; the title must be
            // set directly.
            setTitle(screen.pageTitleRes)
        }

        tx.commit()
    }
}
