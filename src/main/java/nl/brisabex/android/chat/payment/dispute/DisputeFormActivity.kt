/*
 * Hosts DisputeFormFragment in an overlay activity, handing the base class a creator and the
 * fragment's TAG, then hides the toolbar.
 */
package nl.brisabex.android.chat.payment.dispute

import android.os.Bundle
import android.view.View
import nl.brisabex.android.fragment.MpFragmentOverlayActivity
import nl.brisabex.android.fragment.FragmentCreator

class DisputeFormActivity : MpFragmentOverlayActivity() {

    private val fragmentCreator = FragmentCreator { DisputeFormFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(savedInstanceState, fragmentCreator, DisputeFormFragment.TAG)

        // The safe call skips this when the base class has no toolbar.
        toolbar?.visibility = View.GONE
    }
}
