/*
 * Hosts `DisputeSubmittedFragment` as an overlay with its toolbar hidden. Pressing back does the
 * default back handling and then posts a sticky `FinishOverlayEvent` named after the last resumed
 * activity's class.
 */
package nl.brisabex.android.chat.payment.dispute

import android.os.Bundle
import android.view.View
import com.evtetec.android.core.eventbus.FinishOverlayEvent
import nl.brisabex.android.fragment.MpFragmentOverlayActivity
import nl.brisabex.android.fragment.FragmentCreator
import de.greenrobot.event.EventBus
import nl.brisabex.android.MpApplication

class DisputeSubmittedActivity : MpFragmentOverlayActivity() {

    private val fragmentCreator = FragmentCreator { DisputeSubmittedFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(savedInstanceState, fragmentCreator, DisputeSubmittedFragment.TAG)

        toolbar?.visibility = View.GONE
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // This runs after `super.onBackPressed()`, so the name comes from whatever activity is
        // last resumed at that moment. The `!!` throws if there is none.
        EventBus.getDefault().postSticky(FinishOverlayEvent(MpApplication.getInstance().lastResumedActivity!!.javaClass.name))
    }
}
