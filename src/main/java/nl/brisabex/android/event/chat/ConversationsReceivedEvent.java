/*
 * Event describing a conversations result with two flags: whether it came from a background
 * refresh and whether from a retry. Both start false, and each has a chained setter plus a getter
 * named after the flag itself.
 */
package nl.brisabex.android.event.chat;

import com.evtetec.android.core.eventbus.MpEvent;

public class ConversationsReceivedEvent extends MpEvent {

    private boolean fromBackgroundRefresh;
    private boolean fromRetry;

    public boolean fromBackgroundRefresh() {
        return fromBackgroundRefresh;
    }

    public ConversationsReceivedEvent setFromBackgroundRefresh(boolean fromBackgroundRefresh) {
        this.fromBackgroundRefresh = fromBackgroundRefresh;
        return this;
    }

    public boolean fromRetry() {
        return fromRetry;
    }

    public ConversationsReceivedEvent setFromRetry(boolean fromRetry) {
        this.fromRetry = fromRetry;
        return this;
    }

}
