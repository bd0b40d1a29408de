package nl.brisabex.android

import android.app.Activity
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import com.evtetec.android.core.navigation.feature.mymp.NavigationActionsMyMp

/**
 * How screens outside the home page's own flow hand over to it: a link opened from outside the
 * app, and the end of a payment.
 */
class CommonSpringboardActivity private constructor() {

    companion object {
        /**
         * Opens the screen a link leads to. With [keepHomePageInBackStack] the home page is put
         * under it, so back from that screen lands on the home page instead of leaving the app.
         */
        @JvmStatic
        fun launchExternalRedirect(activity: Activity, intent: Intent, keepHomePageInBackStack: Boolean) {
            if (keepHomePageInBackStack) {
                TaskStackBuilder.create(activity)
                    .addNextIntent(homePageIntent(activity))
                    .addNextIntent(intent)
                    .startActivities()
            } else {
                activity.startActivity(intent)
            }
        }

        /**
         * Closes the payment screens and goes back to the home page; when the order still holds
         * items, the payment cart opens on top of it.
         */
        @JvmStatic
        fun launchFromPayment(activity: Activity, orderHasItems: Boolean) {
            val builder = TaskStackBuilder.create(activity).addNextIntent(homePageIntent(activity))
            if (orderHasItems) {
                builder.addNextIntent(NavigationActionsMyMp.openPaymentCart())
            }
            builder.startActivities()
            activity.finish()
        }

        private fun homePageIntent(activity: Activity): Intent =
            Intent(activity, SpringboardActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
