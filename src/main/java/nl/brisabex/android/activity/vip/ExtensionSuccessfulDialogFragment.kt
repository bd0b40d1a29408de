/*
 * Builds an alert confirming that an ad was extended, with the ad title from its arguments in the
 * message and a single OK button. create stores the title in the bundle, and show adds the dialog
 * under a fixed tag.
 */
package nl.brisabex.android.activity.vip

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import unnamed.AppResourceIds

/**
 * Tells the seller that their ad (its title in the arguments) is extended.
 */
class ExtensionSuccessfulDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null title passed to create is stored as null and shows as an empty string in the
        // message.
        val title = requireArguments().getString(AD_TITLE).orEmpty()
        return AlertDialog.Builder(requireContext())
            .setTitle(AppResourceIds.StringIds.vipAdExtendedTitle)
            .setMessage(getString(AppResourceIds.StringIds.vipAdExtendedMessage, title))
            .setPositiveButton(AppResourceIds.StringIds.ok, null)
            .create()
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    companion object {
        private const val TAG = "ExtensionSuccessfulDialogFragment"
        private const val AD_TITLE = "adTitle"

        @JvmStatic
        fun create(adTitle: String?): ExtensionSuccessfulDialogFragment =
            ExtensionSuccessfulDialogFragment().apply {
                arguments = Bundle().apply { putString(AD_TITLE, adTitle) }
            }
    }
}
