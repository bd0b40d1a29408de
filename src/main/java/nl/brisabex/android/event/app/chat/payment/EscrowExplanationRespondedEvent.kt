/*
 * A payload-free event that subscribers can tell apart only by its type.
 */
package nl.brisabex.android.event.app.chat.payment

import com.evtetec.android.core.eventbus.MpEvent

class EscrowExplanationRespondedEvent : MpEvent()
