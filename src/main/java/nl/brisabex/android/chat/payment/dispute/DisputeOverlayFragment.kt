/*
 * Serves as the base fragment for dispute overlay screens and wires the layout's cancel action to
 * close the overlay and log a cancel event. Closing posts a sticky `FinishOverlayEvent` named
 * after the last resumed activity's class, then closes the host activity. The host must be an
 * `MpFragmentOverlayActivity`. Subclasses can override both closing and tracking.
 */
package nl.brisabex.android.chat.payment.dispute

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.evtetec.android.core.eventbus.FinishOverlayEvent
import nl.brisabex.android.fragment.MpFragmentOverlayActivity
import nl.brisabex.android.fragment.MpFragment
import com.evtetec.android.tracking.analytics.GAEventCategory
import de.greenrobot.event.EventBus
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

open class DisputeOverlayFragment : MpFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findViewById<View>(R.id.cancelAction).setOnClickListener {
            closeOverlayActivities()
            trackDisputeCancel()
        }
    }

    open fun closeOverlayActivities() {
        // The `!!` throws if no activity has been recorded as last resumed. The cast on the next
        // line throws if the host is another activity type.
        EventBus.getDefault().postSticky(FinishOverlayEvent(MpApplication.getInstance().lastResumedActivity!!.javaClass.name))
        (activity as MpFragmentOverlayActivity).closeSelf()
    }

    protected fun TextView.getTextId(): Int = -1
    /**
     * Looks up the string resource and shows it, so subclasses can assign text by resource id.
     */
    protected fun TextView.setTextId(@StringRes value: Int) {
        text = getString(value)
    }

    open fun trackDisputeCancel() {
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, "P2PEscrowDisputeCancel", "")
    }
}
