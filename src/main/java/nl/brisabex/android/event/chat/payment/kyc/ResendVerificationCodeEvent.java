/*
 * An empty subclass of MpEvent with no fields, so only its type carries meaning.
 */
package nl.brisabex.android.event.chat.payment.kyc;

import com.evtetec.android.core.eventbus.MpEvent;

public class ResendVerificationCodeEvent extends MpEvent {
}
