package unnamed

import android.view.View
import android.widget.TextView

import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.feature.vip.config.ModuleConfig

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.VipFragment
import nl.brisabex.android.features.vip.VipNavigationRouter
import nl.brisabex.android.features.vip.VipViewModel
import nl.brisabex.android.features.vip.isCarAd

/**
 * The contact bar at the bottom of the ad screen: message the seller, call (when the ad has a
 * phone number), and bid (when the ad allows bids). Hidden on one's own ad, a preview and a
 * comparison page.
 */
class ButtonBarViewController(
    private val moduleConfig: ModuleConfig,
    private val hzUserSettings: HzUserSettings,
) {

    private var view: View? = null

    private var item: MpAd? = null

    fun updateAd(view: View?, item: MpAd?) {
        this.view = view
        this.item = item
    }

    fun setClickListener(view: View?, fragment: VipFragment, viewModel: VipViewModel, navigationRouter: VipNavigationRouter) {
        view ?: return
        view.findViewById<View>(R.id.vipButtonBarMessage)?.setOnClickListener {
            fragment.trackVipClick()
            viewModel.item?.let { navigationRouter.startAsq(it) }
        }
        view.findViewById<View>(R.id.vipButtonBarCall)?.setOnClickListener {
            fragment.trackVipClick()
            viewModel.sellerVipCallButtonClicked()
        }
        view.findViewById<View>(R.id.vipButtonBarBid)?.setOnClickListener {
            fragment.trackVipClick()
            fragment.onBidClicked()
        }
    }

    fun setButtonBar(item: MpAd, isPreview: Boolean, isComparison: Boolean) {
        val bar = view?.findViewById<View>(R.id.vipButtonBar) ?: return
        val show = !isPreview && !isComparison && !AdOwnership.userIsOwner(item)
        bar.visibility = if (show) View.VISIBLE else View.GONE
        bar.findViewById<View>(R.id.vipButtonBarCall)?.visibility =
            if (!item.phone.isNullOrBlank()) View.VISIBLE else View.GONE
        bar.findViewById<View>(R.id.vipButtonBarBid)?.visibility =
            if (item.isAllowBids) View.VISIBLE else View.GONE
        bar.findViewById<View>(R.id.vipButtonBarMessage)?.visibility =
            if (item.user?.isAsqAllowed != false) View.VISIBLE else View.GONE
    }

    /**
     * On car ads whose seller prefers to be called, the call button comes first and says so.
     */
    fun setCallForCarPreferredCTAIfNeeded(view: View, viewModel: VipViewModel) {
        val item = viewModel.item ?: return
        val callButton = view.findViewById<TextView>(R.id.vipButtonBarCall) ?: return
        if (item.isCarAd() && !item.phone.isNullOrBlank()) {
            callButton.setText(AppResourceIds.StringIds.vipCallSellerPreferred)
        }
    }
}
