/*
 * Builds a two-button alert dialog and reports the result through the global EventBus. The show
 * button posts false. The cancel button, and cancelling by back or by tapping outside, post true.
 */
package com.evtetec.android.feature.mympvertical.smb

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import de.greenrobot.event.EventBus
import unnamed.ResourceIds

/**
 * Offers a seller the small-business bundles. The answer goes out as a [MyAdsSmbMarketingDialogEvent]:
 * cancelled unless the user chose to see the bundles.
 */
class MyAdsSmbMarketingDialog : DialogFragment() {

    class MyAdsSmbMarketingDialogEvent(val isCancelled: Boolean)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(ResourceIds.string.myAdsSmbMarketingMessage)
            .setPositiveButton(ResourceIds.string.myAdsSmbMarketingShow) { _, _ -> post(false) }
            .setNegativeButton(ResourceIds.string.cancel) { _, _ -> post(true) }
            .create()

    /**
     * Button clicks dismiss the dialog rather than cancel it. So this runs only for back or an
     * outside tap, and it does not post a second time after the cancel button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        post(true)
    }

    private fun post(cancelled: Boolean) {
        EventBus.getDefault().post(MyAdsSmbMarketingDialogEvent(cancelled))
    }

    companion object {
        const val TAG = "myAdsSmbMarketingDialog"
    }
}
