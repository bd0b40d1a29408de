/*
 * Marker event with no state beyond its MpEvent base.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

public class ProfilePictureDeletedEvent extends MpEvent {
}
