/*
 * Builds an alert that tells the seller when their ad closes and offers an extend button, whose
 * click is handed to an optional listener. create stores the ad and the close time in the argument
 * bundle, onCreateDialog reads them back to choose one of two messages, and show adds the dialog
 * under a fixed tag. The listener lives only in a field, so after recreation a click does nothing
 * until it is set again.
 */
package nl.brisabex.android.activity.vip

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateUtils

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import nl.brisabex.android.datamodel.MpAd

import unnamed.AppResourceIds

/**
 * Tells the seller their ad closes soon (at the close time in the arguments, 0 when unknown) and
 * offers to extend it; extending is left to the listener.
 */
class ExtensionDialogFragment : DialogFragment() {

    fun interface Listener {
        fun onExtendClicked()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val ad = args.getSerializable(AD) as MpAd?
        val closeTime = args.getLong(CLOSE_TIME)
        // A close time of zero or less picks the message without a date; a positive time in
        // milliseconds is formatted as a date only, with no clock time.
        val message = if (closeTime > 0) {
            getString(
                AppResourceIds.StringIds.vipAdClosesOn,
                ad?.title.orEmpty(),
                DateUtils.formatDateTime(requireContext(), closeTime, DateUtils.FORMAT_SHOW_DATE),
            )
        } else {
            getString(AppResourceIds.StringIds.vipAdClosesSoon, ad?.title.orEmpty())
        }
        return AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(AppResourceIds.StringIds.vipExtendAd) { _, _ -> listener?.onExtendClicked() }
            .setNegativeButton(AppResourceIds.StringIds.cancel, null)
            .create()
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    companion object {
        private const val TAG = "ExtensionDialogFragment"
        private const val AD = "mpAd"
        private const val CLOSE_TIME = "closeTime"

        @JvmStatic
        fun create(ad: MpAd, closeTime: Long): ExtensionDialogFragment =
            ExtensionDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(AD, ad)
                    putLong(CLOSE_TIME, closeTime)
                }
            }
    }
}
