package nl.brisabex.android.event.app.chat.payment.kyc

import com.evtetec.android.core.eventbus.MpEvent

/**
 * Posted when the bank-account-not-allowed dialog is closed.
 */
class BankAccountNotAllowedEvent : MpEvent()
