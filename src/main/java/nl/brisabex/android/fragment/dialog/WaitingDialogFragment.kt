/*
 * Shows an indeterminate progress dialog with a message, and offers static helpers, keyed by a
 * fragment tag, to show it, change its text and hide it. Every show overload ends in the private
 * FragmentManager variant, which creates a new instance only when no fragment has that tag, so
 * repeated calls do not stack dialogs. The message is kept in the fragment arguments, so it
 * survives recreation. Cancelling notifies the hosting activity when that activity implements
 * DialogCanceledListener.
 */
package nl.brisabex.android.fragment.dialog

import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import nl.brisabex.android.fragment.dialog.DialogCanceledListener
import unnamed.FragmentDialogFinder

import nl.brisabex.android.R

class WaitingDialogFragment : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The message is read from the arguments and is null when the fragment was not built
        // through newInstance.
        return ProgressDialog(activity).apply {
            setMessage(arguments?.getString(ARG_MESSAGE_TEXT))
            isIndeterminate = true
        }
    }

    /**
     * Runs only when the user cancels, which requires isCancelable to be true; an activity without
     * the listener gets no callback.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (activity as? DialogCanceledListener)?.onCancel()
    }

    companion object {
        private const val ARG_MESSAGE_TEXT = "messageText"
        /**
         * Default tag; changeDialogMessage and hideWaitingDialog only look under this tag.
         */
        const val TAG = "loginProgressDialog"

        @JvmStatic
        fun newInstance(text: String): WaitingDialogFragment {
            return WaitingDialogFragment().apply {
                val args = Bundle()
                args.putString(ARG_MESSAGE_TEXT, text)
                arguments = args
            }
        }

        @JvmStatic
        fun showCancellableWaitingDialog(activity: FragmentActivity?, message: String) {
            showWaitingDialogWithTag(activity, message, TAG, true)
        }

        @JvmStatic
        fun showWaitingDialog(activity: FragmentActivity?, message: String) {
            showWaitingDialogWithTag(activity, message, TAG, false)
        }

        @JvmStatic
        fun showWaitingDialog(fm: FragmentManager, resources: Resources) {
            showWaitingDialogWithTag(
                    fm, resources.getString(R.string.progressDialogLoadingText), TAG, false)
        }

        @JvmStatic
        fun showWaitingDialog(activity: FragmentActivity?) {
            activity?.let {
                showWaitingDialogWithTag(
                        activity, activity.resources.getString(R.string.progressDialogLoadingText), TAG, false)
            }
        }

        @JvmStatic
        fun showWaitingDialogWithTag(activity: FragmentActivity?, message: String, tag: String, cancelable: Boolean) {
            activity?.supportFragmentManager?.let { fm ->
                showWaitingDialogWithTag(fm, message, tag, cancelable)
            }
        }

        /**
         * When a fragment already has the tag, its message and cancelable flag stay as they are,
         * so a second call with a different message still shows the first message.
         */
        private fun showWaitingDialogWithTag(fm: FragmentManager, message: String, tag: String, cancelable: Boolean) {

            fm.findFragmentByTag(tag).let { dialog ->
                if (dialog == null) {
                    val newDialog = newInstance(message)
                    newDialog.isCancelable = cancelable
                    newDialog.show(fm, tag)
                } else {
                    // Re-show an existing fragment that is not currently shown as a dialog
                    (dialog as? AppCompatDialogFragment)?.let {
                        if (!it.showsDialog) {
                            it.show(fm, tag)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun changeDialogMessage(fm: FragmentManager, message: String) {
            val frag = fm.findFragmentByTag(TAG)
            // Does nothing if no fragment has the tag, if it is not a dialog fragment, or if its
            // dialog has not been created yet.
            val dialog = (frag as? AppCompatDialogFragment)?.dialog
            (dialog as? ProgressDialog)?.setMessage(message)
        }

        @JvmStatic
        fun hideWaitingDialog(activity: FragmentActivity?) {
            activity?.also {
                hideWaitingDialogWithTag(activity, TAG)
            }
        }

        @JvmStatic
        fun hideWaitingDialogWithTag(activity: FragmentActivity?, tag: String) {
            // Any match from findDialog is dismissed allowing state loss, so this does not throw
            // when called after the state was saved.
            activity
                    ?.supportFragmentManager
                    ?.let { fm ->
                        FragmentDialogFinder.findDialog(fm) {
                            // Both checks are needed because a fragment of another type could use
                            // the same tag.
                            it.tag == tag && it is WaitingDialogFragment
                        }
                    }
                    ?.dismissAllowingStateLoss()
        }
    }
}
