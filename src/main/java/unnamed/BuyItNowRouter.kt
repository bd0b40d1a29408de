package unnamed

import android.app.Activity

import com.evtetec.android.feature.syi.buyitnow.BuyItNowInfoModalBottomSheet

/**
 * Opens the screens that explain buy-it-now.
 */
class BuyItNowRouter {
    fun openBuyItNowModalScreen(activity: Activity) {
        BuyItNowInfoModalBottomSheet.show(activity)
    }
}
