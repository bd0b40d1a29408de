/*
 * Shows an indeterminate progress dialog hosted in a dialog fragment that is keyed by tag, so
 * callers holding an activity or FragmentManager can show, retitle and hide it. The message
 * travels in the fragment's arguments and becomes the dialog text in onCreateDialog. Every public
 * show method funnels into the private FragmentManager overload. Hiding searches by both tag and
 * type before dismissing.
 */
package com.evtetec.android.core.ui.dialog

import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.appcompat.app.AppCompatDialogFragment
import nl.brisabex.android.fragment.dialog.DialogCanceledListener
import unnamed.FragmentDialogFinder
import unnamed.R

public class WaitingDialogFragment : AppCompatDialogFragment() {

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // Cancellation reaches the host only when the activity implements DialogCanceledListener;
        // otherwise it is ignored.
        val cancelCallback = activity as? DialogCanceledListener
        cancelCallback?.onCancel()
    }

    /**
     * Reads the message from the arguments set by newInstance, so a fragment built without
     * newInstance passes a null message.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // todo update deprecated run time dialog
        val dialog = ProgressDialog(activity) // Deprecated
        dialog.apply {
            setMessage(arguments?.getString(ARG_MESSAGE_TEXT))
            isIndeterminate = true
        }
        // Copies the fragment's cancelable flag onto the dialog, so with false a back press cannot
        // cancel it and reach onCancel.
        dialog.setCancelable(isCancelable)
        return dialog
    }

    companion object {

        private const val ARG_MESSAGE_TEXT = "messageText"
        /**
         * This default tag is shared by the show, changeDialogMessage and hideWaitingDialog paths,
         * so a dialog shown under a custom tag cannot be retitled.
         */
        public const val TAG: String = "loginProgressDialog"

        private fun showWaitingDialogWithTag(
            fm: FragmentManager, 
            message: String, 
            tag: String,
            cancelable: Boolean
        ) {
            // Only one dialog is kept per tag. An existing fragment is reused and is shown again
            // only when it is a AppCompatDialogFragment that is not currently showing its dialog.
            val previousFragment = fm.findFragmentByTag(tag)
            if (previousFragment == null) {
                // The flag must be set before show so that onCreateDialog can copy it onto the
                // dialog.
                newInstance(message).run {
                    isCancelable = cancelable
                    show(fm, tag)
                }
            } else {
                (previousFragment as? AppCompatDialogFragment)?.takeIf { !it.showsDialog }?.show(fm, tag)
            }
        }

        @JvmStatic
        fun showWaitingDialog(activity: FragmentActivity?, message: String) {
            // Goes through the nullable-activity overload, so a null activity shows nothing.
            showWaitingDialogWithTag(activity, message, TAG, false)
        }

        @JvmStatic
        fun showWaitingDialog(fm: FragmentManager, resources: Resources) {
            val message = resources.getString(R.string.progressDialogLoadingText)
            showWaitingDialogWithTag(fm, message, TAG, false)
        }

        @JvmStatic
        fun showWaitingDialog(activity: FragmentActivity?) {
            activity?.run {
                val message = resources.getString(R.string.progressDialogLoadingText)
                showWaitingDialogWithTag(activity, message, TAG, false)
            }
        }

        @JvmStatic
        fun showWaitingDialogWithTag(activity: FragmentActivity?, message: String, tag: String, cancelable: Boolean) {
            activity?.run {
                showWaitingDialogWithTag(supportFragmentManager, message, tag, cancelable)
            }
        }

        @JvmStatic
        fun changeDialogMessage(fm: FragmentManager, message: String) {
            // Changes the text in place; it does nothing when no fragment exists or its dialog has
            // not been created yet.
            val fragment = fm.findFragmentByTag(TAG)
            if (fragment != null) {
                val dialogFragment = fragment as? AppCompatDialogFragment
                val dialog = dialogFragment?.dialog as? ProgressDialog
                dialog?.setMessage(message)
            }
        }

        @JvmStatic
        fun hideWaitingDialog(activity: FragmentActivity?) {
            activity?.let {
                hideWaitingDialogWithTag(it, TAG)
            }
        }

        @JvmStatic
        fun hideWaitingDialogWithTag(activity: FragmentActivity?, tag: String) {
            // Dismissing while allowing state loss lets hiding go ahead even after the activity
            // has saved its state.
            activity?.run {
                supportFragmentManager?.let { fm ->
                    val dialog = FragmentDialogFinder.findDialog(fm) { dialog ->
                        dialog.tag == tag && dialog is WaitingDialogFragment
                    }
                    dialog?.dismissAllowingStateLoss()
                }
            }
        }

        @JvmStatic
        fun newInstance(text: String): WaitingDialogFragment {
            return WaitingDialogFragment().apply {
                arguments = Bundle().apply { putString(ARG_MESSAGE_TEXT, text) }
            }
        }

        @JvmStatic
        fun showCancellableWaitingDialog(activity: FragmentActivity?, message: String) {
            // Uses the same default tag but lets the user cancel, which notifies the host through
            // onCancel.
            showWaitingDialogWithTag(activity, message, TAG, true)
        }
    }
}
