package nl.brisabex.android.service

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import nl.brisabex.android.R
import nl.brisabex.android.intentdata.UpcallActionData
import unnamed.UpcallNumberHelper

/**
 * The upcall from a feature offer: the seller calls the sales line for personal advice on
 * promoting an ad.
 */
object PhoneUpcallController {

    /**
     * Asks first; a device that can make calls then opens the dialer with the upcall number, any
     * other device only shows the number.
     */
    @JvmStatic
    fun startPhoneUpcallWithPopup(activity: FragmentActivity?, upcallActionData: UpcallActionData, deviceCanMakeCalls: Boolean) {
        if (activity == null || activity.isFinishing) {
            return
        }
        val number = UpcallNumberHelper.getUpcallNumber()
        val builder = MpAlertDialog.Builder(activity)
            .setTitle(R.string.upcallDialogTitle)
            .setMessage(activity.getString(R.string.upcallDialogMessage, number))
        if (deviceCanMakeCalls) {
            builder.setPositiveButton(R.string.upcallDialogCall) { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number))))
            }
            builder.setNegativeButton(android.R.string.cancel, null)
        } else {
            builder.setPositiveButton(android.R.string.ok, null)
        }
        builder.show()
    }
}
