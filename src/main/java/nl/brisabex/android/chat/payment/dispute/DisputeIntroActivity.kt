/*
 * Hosts the dispute introduction screen. onCreate hands the overlay base a creator for
 * DisputeIntroFragment and that fragment's tag, then hides the toolbar.
 */
package nl.brisabex.android.chat.payment.dispute

import android.os.Bundle
import android.view.View
import nl.brisabex.android.fragment.FragmentCreator
import nl.brisabex.android.fragment.MpFragmentOverlayActivity

class DisputeIntroActivity : MpFragmentOverlayActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(savedInstanceState, fragmentCreator, DisputeIntroFragment.TAG)
        toolbar?.visibility = View.GONE
    }

    /**
     * Property initializers run at construction, so this creator is set before onCreate uses it.
     */
    private val fragmentCreator: FragmentCreator = FragmentCreator {
        DisputeIntroFragment()
    }
}
