/*
 * Renders one page of the shipping explanation, choosing texts and image from currentPageIndex and
 * whether the reader is the seller. The role comes from the host activity's intent, so every page
 * of one activity shows the same role. Pages 0 and 1 show a static icon. Any later index shows the
 * last texts with the animation, and its next button reads ready.
 */
package nl.brisabex.android.chat.shipping

import com.evtetec.android.core.navigation.feature.shipping.ExtrasShipping
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.onboarding.OnBoardingBaseFragment

class ShippingExplanationFragment : OnBoardingBaseFragment() {

    override fun getNextButtonText(): String {
        // Indexes 0 and 1 advance. Every other index, including any past 2, is treated as last.
        return when (currentPageIndex) {
            0 -> MpApplication.getAppContext().getString(R.string.nextStep)
            1 -> MpApplication.getAppContext().getString(R.string.nextStep)
            else -> MpApplication.getAppContext().getString(R.string.ready)
        }
    }

    override fun getTitle(): String {
        // The title stays empty; the heading text is instead set on shippingExplanationLine1 in
        // setViews.
        return ""
    }

    override fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_shipping_explanation, container, false)
    }

    override fun setViews() {
        // Read from the hosting activity's intent, not fragment arguments; a detached fragment or
        // a missing extra falls back to the buyer texts.
        // horizon.action.shipping.explanation says whether the reader is the buyer instead.
        val isSeller = activity?.intent?.run {
            // IS_BUYER takes precedence and is negated. For example, IS_BUYER=false gives seller
            // true even when IS_SELLER is also present. The default true applies only if the
            // stored value isn't a boolean, which yields buyer.
            if (hasExtra(ExtrasShipping.Explanation.IS_BUYER)) !getBooleanExtra(ExtrasShipping.Explanation.IS_BUYER, true)
            else getBooleanExtra(BaseShippingExplanationActivity.IS_SELLER, false)
        } ?: false

        // Line1 gets the same title on every page; only Line2 and the image vary with index and
        // role.
        when (currentPageIndex) {
            0 -> {
                requireView().findViewById<TextView>(R.id.shippingExplanationLine1).text = getString(R.string.shippingExplanationTitle)
                requireView().findViewById<TextView>(R.id.shippingExplanationLine2).text = getString(if (isSeller) R.string.shippingExplanationSellerBodyStepOne else R.string.shippingExplanationBuyerBodyStepOne)
                requireView().findViewById<ImageView>(R.id.shippingExplanationIcon).setImageResource(R.drawable.shipping_explanation_step1)
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.shippingExplanationLine1).text = getString(R.string.shippingExplanationTitle)
                requireView().findViewById<TextView>(R.id.shippingExplanationLine2).text = getString(if (isSeller) R.string.shippingExplanationSellerBodyStepTwo else R.string.shippingExplanationBuyerBodyStepTwo)
                // Step two is the only page with a role-specific image; step one shares one
                // drawable for both roles.
                requireView().findViewById<ImageView>(R.id.shippingExplanationIcon).setImageResource(if (isSeller) R.drawable.shipping_explanation_seller_step2 else R.drawable.shipping_explanation_buyer_step2)
            }
            else -> {
                // Last page swaps the static icon for the animation
                requireView().findViewById<TextView>(R.id.shippingExplanationLine1).text = getString(R.string.shippingExplanationTitle)
                requireView().findViewById<TextView>(R.id.shippingExplanationLine2).text = getString(if (isSeller) R.string.shippingExplanationSellerBodyStepThree else R.string.shippingExplanationBuyerBodyStepThree)
                // Pages 0 and 1 never set these visibilities, so they keep whatever the inflated
                // layout defines.
                requireView().findViewById<ImageView>(R.id.shippingExplanationIcon).visibility = View.GONE
                requireView().findViewById<LottieAnimationView>(R.id.shippingExplanationIconAnimation).visibility = View.VISIBLE
            }
        }
    }
}
