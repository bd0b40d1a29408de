/*
 * Shows a dialog recommending an app update. It inflates the dialog layout. If the Play Store
 * settings intent resolves, the annotated link in the message is made clickable to open those
 * settings. The positive button opens the store listing when an intent resolves and then
 * dismisses. The negative button only dismisses.
 */
package nl.brisabex.android.updates

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evtetec.core.designsystem.utils.MpTextUtils
import nl.brisabex.android.R
import nl.brisabex.android.updates.PlayStoreUtilProvider.playStoreUtil

class RecommendedUpdateDialog : DialogFragment() {

    companion object {
        const val TAG = "update_recommended_dialog"
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        val dialogView = inflater.inflate(R.layout.update_recommended, null)

        // When the settings intent is null, the link processing is skipped entirely.
        playStoreUtil.storeSettingsIntent?.let { intentToStartStoreSettings ->
            val message: TextView = dialogView.findViewById(R.id.message)
            MpTextUtils.processLinkAnnotations(
                message,
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // If the fragment is no longer attached, activity is null and the click
                        // does nothing.
                        activity?.startActivity(intentToStartStoreSettings)
                    }
                }
            )
        }

        return AlertDialog.Builder(activity)
            .setView(dialogView)
            .setPositiveButton(R.string.updateDownloadNow) { _, _ ->
                playStoreUtil.goToStoreIntent?.let {
                    activity?.startActivity(it)
                }
                // Dismisses even when no store intent resolved, so the dialog can close without
                // opening anything.
                dismiss()
            }
            .setNegativeButton(R.string.later) { _, _ ->
                dismiss()
            }
            .create()
    }
}
