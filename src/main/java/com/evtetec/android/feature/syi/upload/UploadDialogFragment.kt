/*
 * Shows a non-cancelable progress dialog while an upload runs. The companion show stores the title
 * in the arguments, displays the fragment at once under a fixed tag and returns it. Later progress
 * updates go through the instance show(viewState), which changes only the progress view and the
 * text. find gets the displayed instance back by the same tag.
 */
package com.evtetec.android.feature.syi.upload

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import com.evtetec.android.core.utils.toVisibility
import com.evtetec.android.feature.syi.R

class UploadDialogFragment : DialogFragment() {

    /**
     * Both views stay null until onCreateDialog inflates the layout, so show(viewState) before
     * then changes nothing.
     */
    private var progressView: View? = null
    private var textView: TextView? = null

    data class ViewState(
        val isVisible: Boolean,
        val title: String,
        val text: String,
    ) {
        companion object {
            /**
             * Shared hidden state with empty strings, returned whenever no progress should be
             * displayed.
             */
            val GONE = ViewState(
                isVisible = false,
                title = "",
                text = "",
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.upload_dialog, null)
        progressView = view.findViewById(R.id.progress)
        textView = view.findViewById(R.id.text)
        // Cancelling is turned off on the builder here and again on the fragment in the companion
        // show.
        val alertDialogBuilder: AlertDialog.Builder = MpAlertDialog.Builder(requireActivity())
            .setCancelable(false)
        return alertDialogBuilder
            .setTitle(arguments?.getString(EXTRA_TITLE))
            .setView(view)
            .create()
    }

    fun show(viewState: ViewState) {
        progressView?.visibility = viewState.isVisible.toVisibility()
        textView?.text = viewState.text
    }

    companion object {

        private const val TAG = "upload_dialog"
        private const val EXTRA_TITLE = "title"

        fun show(fm: FragmentManager, title: String): UploadDialogFragment {
            val fragment = UploadDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(EXTRA_TITLE, title)
            }
            fragment.isCancelable = false
            // showNow runs the transaction right away instead of scheduling it, so find can locate
            // the fragment by TAG as soon as this returns.
            fragment.showNow(fm, TAG)
            return fragment
        }

        /**
         * Returns null if no fragment has the tag or the tagged fragment is not an
         * UploadDialogFragment.
         */
        fun find(fm: FragmentManager): UploadDialogFragment? =
           fm.findFragmentByTag(TAG) as? UploadDialogFragment
    }
}
