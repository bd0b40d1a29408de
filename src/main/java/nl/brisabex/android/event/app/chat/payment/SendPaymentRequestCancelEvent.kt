package nl.brisabex.android.event.app.chat.payment

import com.evtetec.android.core.eventbus.MpEvent
import nl.brisabex.android.datamodel.chat.Message

/**
 * Asks to cancel the payment request that the message carries.
 */
class SendPaymentRequestCancelEvent(val message: Message) : MpEvent()
