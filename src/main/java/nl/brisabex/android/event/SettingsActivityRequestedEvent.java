/*
 * Event subclass with no members of its own beyond MpEvent.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

public class SettingsActivityRequestedEvent extends MpEvent {
}
