/*
 * Shows a confirmation dialog built on GenericDialogFragment that uses an inflated header layout
 * as its title and an ObpBuilder as its dialog builder. The companion packs the message, the
 * button texts and the event into the arguments bundle, and showWithMessage shows the dialog as
 * non-cancelable.
 */
package nl.brisabex.android.chat.payment

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import com.evtetec.android.core.eventbus.MpEvent
import com.evtetec.android.core.ui.dialog.MpAlertDialog

import nl.brisabex.android.R
import nl.brisabex.android.fragment.dialog.GenericDialogFragment

class ReleaseMoneyToSellerDialog: GenericDialogFragment() {

    @SuppressLint("InflateParams")
    override fun setTitle(builder: AlertDialog.Builder) {
        // If the fragment is not attached, activity is null and no custom title is set; the header
        // is inflated without a parent, which the InflateParams suppression covers.
        val layoutInflater = activity?.layoutInflater
        val customTitle = layoutInflater?.inflate(R.layout.obp_dialog_header, null)
        if (customTitle != null) {
            builder.setCustomTitle(customTitle)
        }
    }

    override fun getDialogBuilder(): AlertDialog.Builder = MpAlertDialog.ObpBuilder(activity)

    companion object {

        fun newInstance(
            message: String,
            positiveButtonText: Int,
            negativeButtonText: Int,
            mpEvent: MpEvent,
        ): GenericDialogFragment {
            val dialogFragment = ReleaseMoneyToSellerDialog()
            val bundle = Bundle()
            // The title argument is empty, and this class's setTitle override builds its own
            // header instead of using it.
            setDialogFragmentBundle(bundle, "", message, positiveButtonText, negativeButtonText, null, mpEvent)
            dialogFragment.arguments = bundle
            return dialogFragment
        }

        fun showWithMessage(
            message: String,
            positiveButtonText: Int,
            negativeButtonText: Int,
            activity: FragmentActivity,
            event: MpEvent,
        ) {
            val dialog = newInstance(message, positiveButtonText, negativeButtonText, event)
            // With isCancelable false, the back button and outside taps do not dismiss the dialog,
            // so the user has to choose one of the buttons.
            dialog.isCancelable = false
            dialog.show(activity.supportFragmentManager, "GenericDialog")
        }
    }
}
