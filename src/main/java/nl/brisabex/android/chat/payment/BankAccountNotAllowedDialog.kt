/*
 * A static helper, callable from Java, packs the title, message, button and event into the
 * fragment arguments and shows the dialog. The open class adds no behaviour of its own to
 * GenericDialogFragment.
 */
package nl.brisabex.android.chat.payment

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.core.eventbus.MpEvent
import com.evtetec.android.core.ui.dialog.GenericDialogFragment

/**
 * Tells the seller that the bank account cannot be set up or changed now; it has one button.
 */
open class BankAccountNotAllowedDialog : GenericDialogFragment() {

    companion object {
        @JvmStatic
        fun showWithMessage(
            title: CharSequence,
            message: CharSequence,
            @StringRes positiveButton: Int,
            activity: FragmentActivity,
            cookie: Bundle?,
            event: MpEvent,
        ) {
            val dialog = BankAccountNotAllowedDialog()
            dialog.arguments = Bundle().also {
                setDialogFragmentBundle(it, title, message, positiveButton, 0, cookie, event)
            }
            // Not cancelable, so back or an outside tap does not dismiss it and the user has to
            // press the button.
            dialog.isCancelable = false
            dialog.show(activity.supportFragmentManager, DIALOG_TAG)
        }
    }
}
