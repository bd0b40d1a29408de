/*
 * Shows the seller's response label, rate and speed in a section that starts as a ViewStub and is
 * inflated only once there is data to show.
 */
package unnamed

import android.view.View
import android.view.ViewStub
import android.widget.TextView

import nl.brisabex.android.features.vip.VipViewModel

/**
 * Shows how quickly and how often the seller answers, when the seller data has it.
 */
class UserResponseController {
    fun setUserResponseData(view: View, viewModel: VipViewModel) {
        var section = view.findViewById<View>(R.id.responseDataViewStub) ?: return
        val user = viewModel.item?.user
        val responseData = if (user != null && user.hasResponseData()) user.responseData else null
        if (section is ViewStub && responseData != null) {
            // Giving the inflated view the stub's own id lets later calls find it by that same id;
            // it is then no ViewStub, so it is not inflated a second time.
            section.inflatedId = R.id.responseDataViewStub
            section = section.inflate()
        }
        section.visibility = if (responseData == null) View.GONE else View.VISIBLE
        responseData ?: return
        section.findViewById<TextView>(R.id.vipResponseLabel)?.text = responseData.label
        section.findViewById<TextView>(R.id.vipResponseRate)?.text = responseData.rate
        section.findViewById<TextView>(R.id.vipResponseTime)?.text = responseData.speed
    }
}
