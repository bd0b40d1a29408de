/*
 * Event saying whether more messages are loading, a public flag set by a chained setter.
 */
package nl.brisabex.android.event.chat;

import com.evtetec.android.core.eventbus.MpEvent;

public class LoadingMoreMessagesEvent extends MpEvent {

    public boolean isLoadingMore;

    public LoadingMoreMessagesEvent setIsLoadingMore(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
        return this;
    }

}
