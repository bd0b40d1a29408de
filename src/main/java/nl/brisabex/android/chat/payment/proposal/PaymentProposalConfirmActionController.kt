/*
 * Wires a text view as the confirm button: each click runs the callback, and enable sets whether
 * it can be pressed.
 */
package nl.brisabex.android.chat.payment.proposal

import android.widget.TextView

class PaymentProposalConfirmActionController(private val confirmAction: TextView, private val callback: () -> Unit) {
    init {
        confirmAction.setOnClickListener {
            callback()
        }
    }

    fun enable(enabled: Boolean) {
        confirmAction.isEnabled = enabled
    }
}
