/*
 * Event with one public flag, show, which defaults to false.
 */
package nl.brisabex.android.event.chat;

import com.evtetec.android.core.eventbus.MpEvent;

public class ImageInfoEvent extends MpEvent {

    public boolean show;
}
