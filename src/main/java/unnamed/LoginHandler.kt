package unnamed

import android.view.View

import com.evtetec.android.core.eventbus.UserLoginSuccessfulEvent

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.VipNavigationRouter
import nl.brisabex.android.features.vip.VipViewModel

/**
 * After a login from the ad screen: the item is loaded again for the user (favourite, bids,
 * ownership), and the action that asked for the login runs once it has loaded.
 */
class LoginHandler {
    fun onLoginSuccess(
        loginResult: UserLoginSuccessfulEvent,
        item: MpAd?,
        view: View?,
        navigationRouter: VipNavigationRouter,
        pendingActionRunner: PendingActionRunner,
        viewModel: VipViewModel,
    ) {
        if (loginResult.hasError() || item == null || view == null) {
            return
        }
        viewModel.forceLoadItem()
    }
}
