/*
 * Builds a padded text popup once, in init, and shows it as a dropdown below the anchor, aligned
 * to its start. dismiss closes it, and the dismiss listener is told whenever it closes.
 */
package unnamed

import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.view.ViewGroup
import android.widget.TextView
import nl.brisabex.android.R

/**
 * Tells, under the toolbar, that the payment details were saved.
 */
class PaymentSavedPopup(private val anchor: View) {

    private val popupWindow: PopupWindow

    init {
        val textView = TextView(anchor.context).apply {
            setText(R.string.paymentSavedPopupText)
            // Padding is in raw pixels, not dp.
            setPadding(32, 24, 32, 24)
        }
        // The last argument makes the window focusable, so it takes key input such as back.
        popupWindow = PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }

    fun setOnDismissListener(listener: () -> Unit) {
        popupWindow.setOnDismissListener { listener() }
    }

    fun show() {
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.START)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }
}
