/*
 * Shows a confirmation dialog whose message depends on the repeat argument, and passes a confirmed
 * Remove tap to the hosting activity. getInstance stores the flag in the arguments Bundle so it
 * survives fragment recreation. onCreateDialog reads the flag back, and onClick acts only when the
 * positive button is pressed.
 */
package nl.brisabex.android.payment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment

import com.evtetec.android.core.ui.dialog.MpAlertDialog

import nl.brisabex.android.R

@StabilityInferred(parameters = 0)
class PaymentDeleteDialogFragment : DialogFragment(), DialogInterface.OnClickListener {
    interface OnClickListener {
        fun onDeleteClick()
    }

    override fun onClick(
        dialog: DialogInterface?,
        which: Int,
    ) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // If the host activity does not implement the nested interface, the tap is ignored.
            // Cancel has no listener and only dismisses the dialog.
            if (activity is OnClickListener) {
                (activity as OnClickListener).onDeleteClick()
            }
        }
    }

    /**
     * Missing arguments count as false and show the removal question. true shows the retry message
     * instead.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MpAlertDialog
            .Builder(requireContext())
            .setMessage(if (arguments?.getBoolean(REPEAT) ?: false) R.string.somethingWentWrongTryAgain else R.string.myFavRemoveQuestion)
            .setPositiveButton(R.string.remove, this)
            .setNegativeButton(R.string.cancel, null)
            .create()

    companion object {
        private const val REPEAT: String = "repeat"

        fun getInstance(repeat: Boolean): PaymentDeleteDialogFragment {
            val fragment = PaymentDeleteDialogFragment()
            val args = Bundle()
            args.putBoolean(REPEAT, repeat)
            fragment.arguments = args
            return fragment
        }
    }
}
