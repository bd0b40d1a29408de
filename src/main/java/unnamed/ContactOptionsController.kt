package unnamed

import android.view.View

import nl.brisabex.android.features.vip.VipFragment
import nl.brisabex.android.features.vip.VipNavigationRouter

/**
 * The contact buttons of the attributes block: ask the seller a question, or call.
 */
class ContactOptionsController {
    fun setClickListener(view: View?, fragment: VipFragment, navigationRouter: VipNavigationRouter) {
        view ?: return
        view.findViewById<View>(R.id.vipContactAsq)?.setOnClickListener {
            fragment.trackVipClick()
            fragment.currentItem()?.let { navigationRouter.startAsq(it) }
        }
        view.findViewById<View>(R.id.vipContactCall)?.setOnClickListener {
            fragment.trackVipClick()
            fragment.onCallSellerClicked()
        }
    }
}
