/*
 * Builds a dialog saying that an app update is required, with an optional message. It sends
 * analytics events for show, download and close under a category that the caller supplies.
 * Download opens the store intent when there is one. Close tells the hosting activity, if it
 * implements Listener. show() fills the arguments bundle before the dialog is created.
 */
package nl.brisabex.android.updates

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import nl.brisabex.android.R
import nl.brisabex.android.fragment.MpDialogFragment
import org.koin.android.ext.android.inject

class UpdateRequiredForFeatureDialogFragment : MpDialogFragment() {

    private val analyticsTracker: AnalyticsTracker by inject()

    override fun isCancelable(): Boolean = true
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val analyticsCategory = arguments?.getString(ANALYTICS_CATEGORY)

        // Skipping the event when savedInstanceState is set keeps a recreated fragment, for
        // example after rotation, from logging a second show.
        if (savedInstanceState == null && analyticsCategory != null) {
            analyticsTracker.sendEvent(analyticsCategory, "UpdateDialogShow", null)
        }
        val dialogBuilder = MpAlertDialog.Builder(activity)
            .setTitle(R.string.dialogUpdateRequiredTitle)

        arguments?.getString(MESSAGE)?.let { dialogBuilder.setMessage(it) }

        return dialogBuilder
            .setPositiveButton(R.string.dialogUpdateRequiredTitle) { _, _ ->
                analyticsCategory?.let { category ->
                    analyticsTracker.sendEvent(category, "UpdateDialogDownloadClick", null)
                }

                // When goToStoreIntent is null, the tap only sends the analytics event and no
                // screen opens.
                PlayStoreUtilProvider.playStoreUtil.goToStoreIntent?.let {
                    activity?.startActivity(it)
                }
            }
            .setNegativeButton(R.string.dialogUpdateRequiredClose) { _, _ ->
                analyticsCategory?.let { category ->
                    analyticsTracker.sendEvent(category, "UpdateDialogCancel", null)
                }
                (activity as? Listener)?.updateDialogDismissed()
            }
            .setCancelable(false)
            .create()
    }

    interface Listener {
        fun updateDialogDismissed()
    }

    companion object {
        const val TAG = "update_required_dialog"
        private const val ANALYTICS_CATEGORY = "analyticsCategory"
        private const val MESSAGE = "message"

        @JvmStatic
        fun show(message: String? = null, analyticsCategory: String, fragmentManager: FragmentManager) {
            UpdateRequiredForFeatureDialogFragment()
                .apply {
                    val args = Bundle()
                    args.putString(ANALYTICS_CATEGORY, analyticsCategory)
                    // The message key is left out for a null message, so onCreateDialog then sets
                    // no message text.
                    message?.let(fun(msg) = args.putString(MESSAGE, msg))
                    arguments = args
                }
                .show(fragmentManager, TAG)
        }
    }
}
