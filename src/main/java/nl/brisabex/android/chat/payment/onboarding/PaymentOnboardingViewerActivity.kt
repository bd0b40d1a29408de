/*
 * Shows a pager of payment onboarding pages and leaves it to the view model to decide what each
 * back or forward input means. The toolbar arrow and the system back button both call
 * viewModel.backward(). Every page change reports the position and page count to the view model.
 * The activity then carries out the resulting Action: it moves the pager, hands off to the next
 * onboarding step, or finishes after logging a cancel event. The toolbar arrow follows showArrow,
 * and the more-info dialog opens whenever its event delivers content.
 */
package nl.brisabex.android.chat.payment.onboarding

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.evtetec.android.core.ui.activity.MpAppCompatActivity
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import nl.brisabex.android.R
import com.evtetec.android.feature.chat.databinding.PaymentOnboardingViewerBinding
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

@StabilityInferred(parameters = 0)
class PaymentOnboardingViewerActivity : MpAppCompatActivity() {

    private lateinit var binding: PaymentOnboardingViewerBinding

    /**
     * Getting the instance from ViewModelProvider lets the same instance, with its pager state,
     * survive activity recreation. The factory always builds a fresh instance when none exists
     * yet.
     */
    private val viewModel: PaymentOnboardingViewerViewModel by lazy {
        ViewModelProvider(this, PaymentOnboardingViewerViewModelFactory()).get(
            PaymentOnboardingViewerViewModel::class.java
        )
    }

    private val adapter: PaymentOnboardingAdapter by lazy {
        PaymentOnboardingAdapter(
            this
        )
    }

    /**
     * Cancelling goes through closeSelf so that the cancel event is logged before the activity
     * finishes.
     */
    private fun cancelOnboarding() {
        closeSelf()
    }

    private fun closeSelf() {
        MpAnalyticsTracker.trackEvent(
            GAEventCategory.PAYMENTS,
            GoogleAnalyticsEvents.P2P_ONBOARDING_CANCEL.value,
            ""
        )
        finish()
    }

    private fun continueOnboarding() {
        MpAnalyticsTracker.trackEvent(
            GAEventCategory.PAYMENTS,
            GoogleAnalyticsEvents.P2P_ONBOARDING_START_VERIFICATION.value,
            ""
        )
        // The start-verification event is logged before control passes to the next onboarding
        // step.
        PaymentOnboardingContextActivity.continueOnboarding(this)
    }

    private fun setToolbar() {
        setSupportActionBar(binding.onboardingToolbar)
        supportActionBar?.run {
            setHomeButtonEnabled(true)
            title = ""
        }
        // This sets the initial icon only. The showArrow observer later replaces it or removes it
        // depending on whether the first page is showing.
        binding.onboardingToolbar.setNavigationIcon(R.drawable.arrow_left)
        binding.onboardingToolbar.setNavigationOnClickListener {
            viewModel.backward()
        }
    }

    private fun setViewPager() {
        binding.onboardingPager.adapter = adapter
        // With swiping turned off, the page changes only through showNextPage and
        // showPreviousPage. That keeps the pager in step with the first-page and last-page checks
        // in the view model.
        binding.onboardingPager.isUserInputEnabled = false
        binding.onboardingPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The event name is the base step value with the position appended, so position 2
                // logs the base value followed by "2".
                MpAnalyticsTracker.trackEvent(
                    GAEventCategory.PAYMENTS,
                    GoogleAnalyticsEvents.P2P_ONBOARDING_STEP.value + position,
                    ""
                )

                // Each new page updates the view model, so the next back or forward input is
                // judged against the page now showing.
                viewModel.setPagerState(position = position, pageCount = adapter.itemCount)
            }
        })

        // The state is set right away so that input arriving before any page-selected callback is
        // not mapped to a null action and lost.
        viewModel.setPagerState(position = binding.onboardingPager.currentItem, pageCount = adapter.itemCount)
    }

    private fun showNextPage() {
        // There is no bounds check here. NEXT_PAGE is only produced when the current page is not
        // the last one.
        binding.onboardingPager.setCurrentItem(binding.onboardingPager.currentItem + 1)
    }

    private fun showPreviousPage() {
        // PREVIOUS_PAGE is only produced when the current page is not the first one, so this never
        // goes below 0.
        binding.onboardingPager.setCurrentItem(binding.onboardingPager.currentItem - 1)
    }

    /**
     * Back does not leave the activity directly. On the first page it becomes CANCEL_ONBOARDING,
     * and otherwise it steps back one page.
     */
    override fun onBackPressed() {
        viewModel.backward()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PaymentOnboardingViewerBinding.inflate(layoutInflater).also { setContentView(it.root) }

        // The start event is logged only on a fresh launch, not when the activity is recreated
        // with saved state.
        if (savedInstanceState == null) {
            MpAnalyticsTracker.trackEvent(
                GAEventCategory.PAYMENTS,
                GoogleAnalyticsEvents.P2P_ONBOARDING_START.value,
                ""
            )
        }
        setViewPager()
        setToolbar()
        // A null action, or one whose content has already been taken, does nothing.
        viewModel.action.observe(this) { action ->
            action?.getContentIfNotHandled()?.let { inner ->
                when (inner) {
                    PaymentOnboardingViewerViewModel.Action.NEXT_PAGE -> showNextPage()
                    PaymentOnboardingViewerViewModel.Action.CONTINUE_ONBOARDING -> continueOnboarding()
                    PaymentOnboardingViewerViewModel.Action.PREVIOUS_PAGE -> showPreviousPage()
                    PaymentOnboardingViewerViewModel.Action.CANCEL_ONBOARDING -> cancelOnboarding()
                }
            }
        }

        viewModel.showArrow.observe(this) {
            if (it) {
                binding.onboardingToolbar.setNavigationIcon(R.drawable.arrow_left)
            } else {
                binding.onboardingToolbar.navigationIcon = null
            }
        }

        viewModel.showMoreInfoDialog.observe(this) {
            it?.getContentIfNotHandled()?.let {
                PaymentOnboardingMoreInfoDialog.show(supportFragmentManager)
            }
        }
    }
}
