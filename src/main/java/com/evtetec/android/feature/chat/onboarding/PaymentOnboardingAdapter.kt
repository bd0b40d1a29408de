/*
 * Supplies the payment onboarding pages to a ViewPager2. Each position maps to one
 * PaymentOnboardingPage built from a drawable, a title string, a body layout from the chat
 * feature's resources and a button string. COUNT sets the page count, so the pager asks only for
 * positions 0 to 2.
 */
package com.evtetec.android.feature.chat.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.evtetec.android.core.appresources.R

internal class PaymentOnboardingAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * Each position picks its matching step resources; for example position 1 yields the
     * onboarding2 image with the step 2 title, body and button. Any other position throws.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> PaymentOnboardingPage.newInstance(
                R.drawable.onboarding1,
                R.string.paymentOnboardingStep1Title,
                com.evtetec.android.feature.chat.R.layout.payment_onboarding_viewer_page1_body,
                R.string.paymentOnboardingStep1Button,
            )
            1 -> PaymentOnboardingPage.newInstance(
                R.drawable.onboarding2,
                R.string.paymentOnboardingStep2Title,
                com.evtetec.android.feature.chat.R.layout.payment_onboarding_viewer_page2_body,
                R.string.paymentOnboardingStep2Button,
            )
            2 -> PaymentOnboardingPage.newInstance(
                R.drawable.onboarding3,
                R.string.paymentOnboardingStep3Title,
                com.evtetec.android.feature.chat.R.layout.payment_onboarding_viewer_page3_body,
                R.string.paymentOnboardingStep3Button,
            )
            else -> throw IllegalArgumentException("onboarding page: $position does not exist")
        }
    }

    override fun getItemCount() = COUNT

    companion object {
        const val COUNT = 3
    }
}
