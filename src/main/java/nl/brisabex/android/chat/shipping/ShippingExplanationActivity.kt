/*
 * Concrete three-page shipping explanation screen. It supplies three identical fragments, each
 * choosing its content from currentPageIndex, and builds the launch intent carrying the seller
 * flag that the base activity and fragments read back.
 */
package nl.brisabex.android.chat.shipping

import android.content.Context
import android.content.Intent
import kotlin.jvm.JvmStatic

class ShippingExplanationActivity : BaseShippingExplanationActivity() {
    override fun getOnBoardingFragmentList(): MutableList<ShippingExplanationFragment> {
        return mutableListOf(
            ShippingExplanationFragment(),
            ShippingExplanationFragment(),
            ShippingExplanationFragment()
        )
    }

    companion object {
        @JvmStatic
        fun getLaunchIntent(context: Context, isSeller: Boolean): Intent {
            val shippingExplanationIntent =
                Intent(context, ShippingExplanationActivity::class.java)
            // The same IS_SELLER key is read by the base's booleanExtra and by the fragment's
            // fallback lookup.
            shippingExplanationIntent.putExtra(IS_SELLER, isSeller)
            return shippingExplanationIntent
        }
    }
}
