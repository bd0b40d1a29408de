/*
 * Payload-free event built through two factories: success returns a plain instance, and error sets
 * an error on a new one first.
 */
package nl.brisabex.android.event.chat.payment

import com.evtetec.android.core.eventbus.MpEvent

class ResubscribeToPaymentsEvent : MpEvent() {
    companion object {

        @JvmStatic
        fun error(): ResubscribeToPaymentsEvent {
            val event = ResubscribeToPaymentsEvent()
            event.setError("")
            return event
        }

        @JvmStatic
        fun success(): ResubscribeToPaymentsEvent {
            return ResubscribeToPaymentsEvent()
        }
    }
}
