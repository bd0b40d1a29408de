/*
 * Event with no data; subscribers react to its type alone.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

public class EmailNotificationUpdatedEvent extends MpEvent {
}
