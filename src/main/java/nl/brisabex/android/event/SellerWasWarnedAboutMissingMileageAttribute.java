/*
 * Event subclass that adds no fields or methods to MpEvent.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

public class SellerWasWarnedAboutMissingMileageAttribute extends MpEvent {
}
