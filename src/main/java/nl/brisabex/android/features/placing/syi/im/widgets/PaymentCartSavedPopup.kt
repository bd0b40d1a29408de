/*
 * Shows a small "cart saved" notice as a popup anchored to the given view, with a close control
 * that dismisses it. show() places it below the anchor, shifted right by spacingXxxs and up by
 * spacingS, so it overlaps the anchor's bottom edge.
 */
package nl.brisabex.android.features.placing.syi.im.widgets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.compose.runtime.internal.StabilityInferred
import nl.brisabex.android.R

@StabilityInferred(parameters = 0)
class PaymentCartSavedPopup(private val view: View) :
    PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
    init {
        val inflater = LayoutInflater.from(view.context)
        // With no parent, the layout's root layout params are not applied; the popup takes its
        // size from the WRAP_CONTENT values passed to the PopupWindow.
        val contentView = inflater.inflate(R.layout.popup_payment_cart_saved, null)

        setContentView(contentView)

        contentView.findViewById<View>(R.id.paymentCartSavedCloseView).setOnClickListener {
            dismiss()
        }
    }

    fun show() {
        val xOffset = view.resources.getDimensionPixelOffset(R.dimen.spacingXxxs)
        val yOffset = -view.resources.getDimensionPixelOffset(R.dimen.spacingS)

        showAsDropDown(view, xOffset, yOffset)
    }
}
