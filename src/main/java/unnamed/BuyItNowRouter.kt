package unnamed

import android.app.Activity

import com.evtetec.android.core.navigation.feature.p2ppayments.NavigationActionsP2PPayments
import com.evtetec.android.feature.syi.buyitnow.BuyItNowInfoModalBottomSheet

/**
 * The ad screen's ways into buy-it-now: its explanation for the seller, and the checkout where a buyer buys the ad
 * at once.
 */
class BuyItNowRouter {
    fun openBuyItNowModalScreen(activity: Activity) {
        BuyItNowInfoModalBottomSheet.show(activity)
    }

    fun openBuyNowCheckout(activity: Activity, adUrn: String) {
        activity.startActivity(NavigationActionsP2PPayments.openBuyNowCheckout(adUrn))
    }
}
