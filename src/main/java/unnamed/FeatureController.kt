package unnamed

import android.view.View

import com.evtetec.android.base.settings.HzUserSettings

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.VipFragment
import nl.brisabex.android.features.vip.VipNavigationRouter

/**
 * On one's own ad that can still get paid features, the button that offers them.
 */
class FeatureController(private val hzUserSettings: HzUserSettings) {

    fun setClickListener(view: View?, fragment: VipFragment, navigationRouter: VipNavigationRouter) {
        view?.findViewById<View>(R.id.vipBuyFeatures)?.setOnClickListener {
            fragment.trackVipClick()
            fragment.offerFeatures()
        }
    }

    fun updateView(view: View?, item: MpAd) {
        val button = view?.findViewById<View>(R.id.vipBuyFeatures) ?: return
        val canBuy = hzUserSettings.isUserLoggedIn() && AdOwnership.userIsOwner(item) && item.canBuyFeatures() == true
        button.visibility = if (canBuy) View.VISIBLE else View.GONE
    }
}
