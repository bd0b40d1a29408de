/*
 * Supplies a ViewPager2 with three onboarding pages, each built from an illustration drawable, a
 * title, a body layout and a button text. getItemCount returns COUNT, so createFragment is only
 * asked for positions 0 to 2.
 */
package nl.brisabex.android.chat.payment.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import nl.brisabex.android.R

internal class PaymentOnboardingAdapter(activity: FragmentActivity) :
    FragmentStateAdapter(activity) {

    companion object {
        /**
         * Must match the number of branches in createFragment; raising it without adding a branch
         * makes position 3 throw.
         */
        const val COUNT = 3
    }

    override fun getItemCount(): Int {
        return COUNT
    }

    override fun createFragment(position: Int): Fragment {
        // FragmentStateAdapter calls this when a position needs a page and restores page state
        // itself, so each branch just builds a new page through newInstance.
        return when (position) {
            0 -> {
                PaymentOnboardingPage.newInstance(
                    illustration = R.drawable.onboarding1,
                    title = R.string.paymentOnboardingStep1Title,
                    body = R.layout.payment_onboarding_viewer_page1_body,
                    buttonText = R.string.paymentOnboardingStep1Button,
                )
            }
            1 -> {
                PaymentOnboardingPage.newInstance(
                    illustration = R.drawable.onboarding2,
                    title = R.string.paymentOnboardingStep2Title,
                    body = R.layout.payment_onboarding_viewer_page2_body,
                    buttonText = R.string.paymentOnboardingStep2Button,
                )
            }
            2 -> {
                PaymentOnboardingPage.newInstance(
                    illustration = R.drawable.onboarding3,
                    title = R.string.paymentOnboardingStep3Title,
                    body = R.layout.payment_onboarding_viewer_page3_body,
                    buttonText = R.string.paymentOnboardingStep3Button,
                )
            }
            else -> {
                // Reached only if COUNT and the branches disagree; for example, position 3 gives
                // "onboarding page: 3 does not exist".
                throw IllegalArgumentException("onboarding page: $position does not exist")
            }
        }
    }
}
