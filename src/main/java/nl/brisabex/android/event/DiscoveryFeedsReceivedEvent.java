package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import java.io.Serializable;

/**
 * Indicates that the list of discovery feeds was received from the server.
 */

public class DiscoveryFeedsReceivedEvent extends MpEvent implements Serializable {
}
