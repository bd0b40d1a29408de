/*
 * Event carrying an analytics event category through a chaining setter. getGAEventCategory returns
 * null until the setter has been called.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;
import com.evtetec.android.tracking.analytics.GAEventCategory;

/**
 * Search history deleted event
 */

public class SearchHistoryDeletedEvent extends MpEvent {

    private GAEventCategory category;

    public GAEventCategory getGAEventCategory() {
        return category;
    }

    public SearchHistoryDeletedEvent setGAEventCategory(GAEventCategory category) {
        this.category = category;
        return this;
    }
}
