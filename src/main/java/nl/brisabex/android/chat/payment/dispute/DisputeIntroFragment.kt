/*
 * Shows the dispute introduction layout. When its action button is tapped, it opens
 * DisputeFormActivity and forwards the conversation and payment request extras it reads from the
 * host activity's intent.
 */
package nl.brisabex.android.chat.payment.dispute

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import nl.brisabex.android.R

class DisputeIntroFragment : DisputeOverlayFragment() {

    override
    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dispute_intro, container, false)
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This lookup only works if dispute_intro contains this button id; a missing view makes
        // findViewById return null and the call throw.
        requireView().findViewById<Button>(R.id.disputeIntroActionButton).setOnClickListener {
            startActivity(
                Intent(activity, DisputeFormActivity::class.java)
                    .apply {
                        // If the activity or the extra is absent, null is stored under the key, so
                        // the form always receives both keys.
                        putExtra("conversation", activity?.intent?.getSerializableExtra("conversation"))
                        putExtra("paymentRequest", activity?.intent?.getSerializableExtra("paymentRequest"))
                    }
            )
        }
    }

    companion object {
        /**
         * DisputeIntroActivity passes this tag when it installs the fragment.
         */
        const val TAG = "DisputeIntroFragment"
    }
}
