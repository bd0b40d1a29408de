package nl.brisabex.android.features.vip

import androidx.fragment.app.FragmentActivity

import com.evtetec.android.core.ui.dialog.InfoDialogFragment

import unnamed.AppResourceIds

/**
 * Explains buyer protection (paying through the app) from the ad screen.
 */
object BuyersProtectionSimpleInfoBottomSheet {
    @JvmStatic
    fun show(activity: FragmentActivity) {
        InfoDialogFragment.showWithMessage(0, activity.getString(AppResourceIds.StringIds.vipBuyersProtectionInfo), activity)
    }
}
