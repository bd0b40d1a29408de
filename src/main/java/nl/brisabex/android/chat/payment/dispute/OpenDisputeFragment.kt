/*
 * Offers two exits. Going back to messaging finishes the host activity with RESULT_OK and an empty
 * intent. Sending a dispute starts DisputeIntroActivity, which carries the conversation and
 * payment request extras on through DisputeIntroFragment to DisputeFormActivity.
 */
package nl.brisabex.android.chat.payment.dispute

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.evtetec.android.core.ui.fragment.MpFragment
import nl.brisabex.android.R

class OpenDisputeFragment : MpFragment() {

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.open_dispute, container, false)
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.goToMessagingView).setOnClickListener {
            sendResultBack(Intent())
        }
        requireView().findViewById<Button>(R.id.sendDisputeButton).setOnClickListener {
            openDispute()
        }
    }

    /**
     * The host activity is not finished here, so leaving the intro returns the user to this
     * screen.
     */
    private fun openDispute() {
        startActivity(
            Intent(activity, DisputeIntroActivity::class.java)
                .apply {
                    putExtra("conversation", activity?.intent?.getSerializableExtra("conversation"))
                    putExtra("paymentRequest", activity?.intent?.getSerializableExtra("paymentRequest"))
                }
        )
    }

    /**
     * The safe call does nothing when the fragment is detached; otherwise the caller receives
     * RESULT_OK with whatever the intent holds, here no extras.
     */
    private fun sendResultBack(intent: Intent) {
        activity?.apply {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    companion object {
        /**
         * Built from the class name, giving OpenDisputeFragment, which OpenDisputeActivity passes
         * as the fragment tag.
         */
        val TAG = OpenDisputeFragment::class.java.simpleName
    }
}
