/*
 * Shows a non-cancelable upload dialog whose progress view and text are updated from a ViewState.
 * The companion show puts the title into the arguments and attaches the fragment under a fixed
 * tag, so find can locate it in the same FragmentManager. onCreateDialog inflates the layout and
 * keeps the progress and text views; the instance show writes to those references and does nothing
 * while they are still null.
 */
package com.evtetec.android.features.syi.upload

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.util.toVisibility

class UploadDialogFragment : DialogFragment() {
    data class ViewState(
        val isVisible: Boolean,
        val title: String,
        val text: String,
    ) {
        companion object {
            /**
             * Hidden state with empty title and text, returned by the upload mapper whenever no
             * upload is in progress.
             */
            val GONE = ViewState(
                isVisible = false,
                title = "",
                text = "",
            )
        }
    }

    private var progressView: View? = null
    private var textView: TextView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.upload_dialog, null)
        progressView = view.findViewById(R.id.progress)
        textView = view.findViewById(R.id.text)
        return MpAlertDialog.Builder(activity)
            .setCancelable(false)
            .setTitle(arguments?.getString(EXTRA_TITLE))
            .setView(view)
            .create()
    }

    /**
     * Only visibility and text are applied here; the title is set once, from the arguments, when
     * the dialog is created.
     */
    fun show(viewState: ViewState) {
        progressView?.visibility = viewState.isVisible.toVisibility()
        textView?.text = viewState.text
    }

    companion object {
        private const val TAG = "upload_dialog"

        private const val EXTRA_TITLE = "title"

        fun find(fm: FragmentManager): UploadDialogFragment? {
            return fm.findFragmentByTag(TAG) as? UploadDialogFragment
        }

        fun show(fm: FragmentManager, title: String): UploadDialogFragment {
            val fragment = UploadDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(EXTRA_TITLE, title)
            }
            fragment.isCancelable = false
            // showNow commits synchronously, so find returns this fragment as soon as this call
            // returns.
            fragment.showNow(fm, TAG)
            return fragment
        }
    }
}
