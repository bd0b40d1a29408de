package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

/**
 * This event will be published when the user's advertisements are retrieved.
 */
public class MyAdsReceivedEvent extends MpEvent {
}
