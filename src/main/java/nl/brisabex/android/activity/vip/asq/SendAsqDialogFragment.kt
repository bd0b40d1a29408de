/*
 * Shows an alert with a message input prefilled with the given text; on send, it posts the trimmed
 * text to the merged API as a message about the ad. showWithMessage is the entry point: it puts
 * the ad and the text into the arguments and shows the dialog, and onCreateDialog reads them back.
 * Cancel closes the dialog without sending anything.
 */
package nl.brisabex.android.activity.vip.asq

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import nl.brisabex.android.activity.vip.message.model.VipMessageFormData
import nl.brisabex.android.activity.vip.message.model.toSendData
import nl.brisabex.android.activity.vip.message.presentation.widget.VipMessageBodyWidget
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.datamodel.MpAd

import unnamed.AppResourceIds

/**
 * Lets the buyer write their own question to the seller of the ad, starting from a prefilled
 * text; sending it starts the conversation (a SendMessageCompletedEvent reports the result).
 */
class SendAsqDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // The cast has no null check, so the arguments must hold an ad; showWithMessage always
        // stores one.
        val ad = args.getSerializable(AD_ITEM) as MpAd
        val input = VipMessageBodyWidget(requireContext()).apply {
            show(VipMessageBodyWidget.ViewState(visible = true, message = args.getString(PREFILLED_MESSAGE).orEmpty()), null)
            // Places the cursor after the prefilled text, or at 0 when there is no text, so typing
            // continues where the text ends.
            setSelection(text?.length ?: 0)
        }
        return AlertDialog.Builder(requireContext())
            .setView(input)
            .setPositiveButton(AppResourceIds.StringIds.asqSend) { _, _ ->
                val message = input.text.toString().trim()
                // A blank message, or an ad without a urn or a user, closes the dialog with
                // nothing sent and no error shown.
                if (message.isNotEmpty() && ad.adUrn != null && ad.user != null) {
                    ApiProvider.getInstance().mergedApi.sendAdMessage(
                        VipMessageFormData(mpAd = ad, message = message).toSendData()
                    )
                }
            }
            .setNegativeButton(AppResourceIds.StringIds.cancel, null)
            .create()
    }

    companion object {
        private const val TAG = "SendAsqDialogFragment"
        private const val AD_ITEM = "AdItem"
        private const val PREFILLED_MESSAGE = "prefilledMessage"

        @JvmStatic
        fun showWithMessage(activity: FragmentActivity, ad: MpAd, prefilledMessage: String) {
            // A finishing activity gets no dialog.
            if (activity.isFinishing) {
                return
            }
            SendAsqDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(AD_ITEM, ad)
                    putString(PREFILLED_MESSAGE, prefilledMessage)
                }
            }.show(activity.supportFragmentManager, TAG)
        }
    }
}
