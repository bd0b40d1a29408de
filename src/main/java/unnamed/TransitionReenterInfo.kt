package unnamed

import android.view.View

/**
 * The picture the ad screen shows when the user goes back, so the list can run the return
 * transition to it.
 */
class TransitionReenterInfo {
    var pagerIndex: Int = 0
    var view: View? = null
}
