/*
 * Event carrying an optional payment request, which is null when constructed without arguments.
 */
package nl.brisabex.android.event.app.chat.payment

import com.evtetec.android.core.eventbus.MpEvent
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest

class ReleaseMoneyActionEvent(val paymentRequest: PaymentRequest? = null) : MpEvent()
