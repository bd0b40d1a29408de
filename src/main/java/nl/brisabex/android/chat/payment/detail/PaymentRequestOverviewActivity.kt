/*
 * Hosts PaymentRequestOverviewFragment in an overlay activity titled as the transaction overview,
 * and reports RESULT_OK to its caller whenever it closes itself, including from the toolbar
 * navigation button.
 */
package nl.brisabex.android.chat.payment.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.evtetec.android.core.eventbus.FinishOverlayEvent
import nl.brisabex.android.fragment.MpFragmentOverlayActivity
import nl.brisabex.android.fragment.FragmentCreator
import de.greenrobot.event.EventBus
import nl.brisabex.android.R

/**
 * Shows the Payment screen
 */
class PaymentRequestOverviewActivity : MpFragmentOverlayActivity() {

    private val fragmentCreator = FragmentCreator { PaymentRequestOverviewFragment() }

    override fun closeSelf() {
        // Set before the inherited close runs, so the caller receives RESULT_OK with an empty
        // Intent.
        setResult(Activity.RESULT_OK, Intent())
        super.closeSelf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(savedInstanceState, fragmentCreator, PaymentRequestOverviewFragment.TAG)
        supportActionBar?.apply {
            title = getString(R.string.transactionOverview)
        }
        toolbar.setNavigationOnClickListener { closeSelf() }
    }

    override fun onEventMainThread(event: FinishOverlayEvent) {
        // Only removes the sticky event from the default EventBus; the inherited handler is not
        // called.
        EventBus.getDefault().removeStickyEvent(event)
    }
}
