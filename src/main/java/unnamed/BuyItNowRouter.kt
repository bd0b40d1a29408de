package unnamed

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.evtetec.android.core.ui.dialog.InfoDialogFragment

/**
 * Opens the explanation of buy-it-now (the buyer pays at once through the app).
 */
class BuyItNowRouter {
    fun openBuyItNowModalScreen(activity: Activity) {
        (activity as? FragmentActivity)?.let {
            InfoDialogFragment.showWithMessage(0, it.getString(AppResourceIds.StringIds.vipBuyItNowInfo), it)
        }
    }
}
