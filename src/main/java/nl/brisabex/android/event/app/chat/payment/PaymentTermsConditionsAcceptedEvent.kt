package nl.brisabex.android.event.app.chat.payment

import com.evtetec.android.core.eventbus.MpEvent

/**
 * Posted by the payment terms dialog when it is answered; a cancelled event means the terms were declined.
 */
class PaymentTermsConditionsAcceptedEvent : MpEvent()
