/*
 * Hosts the payment onboarding pager and turns view-model output into screen changes. Swiping is
 * disabled, so pages move only when the shared view model emits NEXT_PAGE or PREVIOUS_PAGE; back
 * presses and the toolbar arrow both go to viewModel.backward, and each page change is reported
 * back through setPagerState together with the page count. CANCEL_ONBOARDING finishes the activity
 * after an analytics event, CONTINUE_ONBOARDING hands over to payment navigation, and a more-info
 * request from any page opens a dialog here. Analytics events mark the start, each step, the start
 * of verification and cancelling.
 */
package com.evtetec.android.feature.chat.onboarding

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.evtetec.android.core.navigation.feature.payment.PaymentNavigation
import com.evtetec.android.core.tracking.analytics.GAEventCategory.PAYMENTS
import com.evtetec.android.core.tracking.analytics.GoogleAnalyticsEvents
import com.evtetec.android.core.ui.activity.BaseActivity
import com.evtetec.android.feature.chat.onboarding.PaymentOnboardingViewerViewModel.Action.CANCEL_ONBOARDING
import com.evtetec.android.feature.chat.onboarding.PaymentOnboardingViewerViewModel.Action.CONTINUE_ONBOARDING
import com.evtetec.android.feature.chat.onboarding.PaymentOnboardingViewerViewModel.Action.NEXT_PAGE
import com.evtetec.android.feature.chat.onboarding.PaymentOnboardingViewerViewModel.Action.PREVIOUS_PAGE
import org.koin.android.ext.android.inject
import unnamed.AnalyticsTracker
import unnamed.PaymentOnboardingViewerBinding
import unnamed.R
import unnamed.ViewModelFactory

@Suppress("TooManyFunctions")
public class PaymentOnboardingViewerActivity : BaseActivity() {

    private val analyticsTracker: AnalyticsTracker by inject()

    /**
     * Uses this activity's view-model store, the same one the pages reach through requireActivity,
     * so calls made from a fragment reach the observers below.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory())
            .get(PaymentOnboardingViewerViewModel::class.java)
    }

    private val adapter by lazy { PaymentOnboardingAdapter(this) }

    private lateinit var binding: PaymentOnboardingViewerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PaymentOnboardingViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Sent only on first creation, not again when the activity is recreated with saved state.
        if (savedInstanceState == null) {
            analyticsTracker.sendEvent(PAYMENTS, GoogleAnalyticsEvents.P2P_ONBOARDING_START.value, "")
        }

        setViewPager()
        setToolbar()

        // A null content falls into the empty branch and leaves the screen unchanged.
        viewModel.action.observe(this) { event ->
            when (event?.contentIfNotHandled) {
                NEXT_PAGE -> showNextPage()
                PREVIOUS_PAGE -> showPreviousPage()
                CANCEL_ONBOARDING -> cancelOnboarding()
                CONTINUE_ONBOARDING -> continueOnboarding()

                null -> {}
            }
        }

        // Can remove the arrow that setToolbar always installs first.
        viewModel.showArrow.observe(this) { show ->
            if (show) {
                binding.onboardingToolbar.setNavigationIcon(R.drawable.arrow_left)
            } else {
                binding.onboardingToolbar.navigationIcon = null
            }
        }

        // Any non-null content opens the dialog once per delivered value.
        viewModel.showMoreInfoDialog.observe(this) { event ->
            if (event?.contentIfNotHandled != null) {
                PaymentMoreInfoDialog.show(supportFragmentManager)
            }
        }
    }

    /**
     * Does not call super, so the system back never finishes the activity directly; leaving
     * happens only through the view model's CANCEL_ONBOARDING action.
     */
    override fun onBackPressed() {
        viewModel.backward()
    }

    private fun setViewPager() {
        binding.onboardingPager.run {
            adapter = this@PaymentOnboardingViewerActivity.adapter
            // With swiping off, only the currentItem changes made in showNextPage and
            // showPreviousPage move the pager.
            isUserInputEnabled = false
            registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // The step event value is combined with the zero-based position, so the
                        // first page reports position 0.
                        analyticsTracker.sendEvent(PAYMENTS, GoogleAnalyticsEvents.P2P_ONBOARDING_STEP.value + position, "")
                        // Pager state is recomputed on every selection from the new position and
                        // the total page count.
                        viewModel.setPagerState(position, this@PaymentOnboardingViewerActivity.adapter.itemCount)
                    }
                },
            )
        }
        // Reports the starting position right away, so the view model has pager state without
        // waiting for a page change.
        viewModel.setPagerState(binding.onboardingPager.currentItem, adapter.itemCount)
    }

    private fun setToolbar() {
        setSupportActionBar(binding.onboardingToolbar)
        supportActionBar?.run {
            setHomeButtonEnabled(true)
            title = ""
        }

        binding.onboardingToolbar.setNavigationIcon(R.drawable.arrow_left)
        // The arrow behaves like the back key.
        binding.onboardingToolbar.setNavigationOnClickListener {
            viewModel.backward()
        }
    }

    private fun showPreviousPage() {
        // Changing currentItem to another page fires onPageSelected, which sends the step event
        // and updates pager state.
        binding.onboardingPager.currentItem--
    }

    private fun showNextPage() {
        binding.onboardingPager.currentItem++
    }

    private fun continueOnboarding() {
        analyticsTracker.sendEvent(PAYMENTS, GoogleAnalyticsEvents.P2P_ONBOARDING_START_VERIFICATION.value, "")
        // The activity is not finished here, so it stays below the screen that payment navigation
        // opens.
        PaymentNavigation.continueOnboarding(this, R.anim.stay)
    }

    private fun cancelOnboarding() {
        // Cancelling always goes through closeSelf, so the cancel event is sent before finishing.
        closeSelf()
    }

    private fun closeSelf() {
        analyticsTracker.sendEvent(PAYMENTS, GoogleAnalyticsEvents.P2P_ONBOARDING_CANCEL.value, "")
        finish()
    }
}
