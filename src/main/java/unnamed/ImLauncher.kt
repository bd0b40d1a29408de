package unnamed

import android.app.Activity
import com.evtetec.android.core.navigation.feature.syi.NavigationActionsSyi

/**
 * Starts the flow that places a new ad.
 */
object ImLauncher {

    @JvmStatic
    fun startIm(activity: Activity) {
        activity.startActivity(NavigationActionsSyi.openIm())
    }
}
