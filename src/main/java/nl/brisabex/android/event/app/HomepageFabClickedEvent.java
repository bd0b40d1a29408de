/*
 * Marker event with no fields of its own beyond MpEvent.
 */
package nl.brisabex.android.event.app;

import com.evtetec.android.core.eventbus.MpEvent;

public class HomepageFabClickedEvent extends MpEvent {}
