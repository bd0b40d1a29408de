package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.mpapi.SavedSearchResult;

/**
 * Posted (sticky) when a saved search asked for through a link has been fetched; on failure it
 * carries the error instead.
 */
public class SavedSearchConfigReceivedEvent extends MpEvent {

    public final SavedSearchResult savedSearchResult;

    public SavedSearchConfigReceivedEvent(final SavedSearchResult savedSearchResult) {
        this.savedSearchResult = savedSearchResult;
    }
}
