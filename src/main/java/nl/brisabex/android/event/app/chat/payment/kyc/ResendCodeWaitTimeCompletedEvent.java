/*
 * Event subclass that declares no members beyond those of MpEvent.
 */
package nl.brisabex.android.event.app.chat.payment.kyc;

import com.evtetec.android.core.eventbus.MpEvent;

public class ResendCodeWaitTimeCompletedEvent extends MpEvent {
}
