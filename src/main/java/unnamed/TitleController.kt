/*
 * Puts the ad's title into the vipTitle text, and does nothing if the view has no such text.
 */
package unnamed

import android.view.View
import android.widget.TextView

import nl.brisabex.android.datamodel.MpAd

/**
 * Shows the ad's title.
 */
class TitleController {
    fun setTitle(view: View, item: MpAd) {
        view.findViewById<TextView>(R.id.vipTitle)?.text = item.title
    }
}
