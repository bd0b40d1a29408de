/*
 * Event describing a category choice, with flags for where it came from, an optional list position
 * and an analytics action string. Three constructors serve different callers; only the category
 * and the suggestions flag are set by all of them, and the filter-chip flag is added afterwards
 * through a chainable setter.
 */
package nl.brisabex.android.event.app;

import com.evtetec.android.core.eventbus.MpEvent;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;

import nl.brisabex.android.datamodel.MpCategory;

@Deprecated
public class CategorySelectedEvent extends MpEvent {
    private final MpCategory chosenCategory;
    private final boolean fromSuggestions;
    /**
     * -1 means no position was given; only the five-argument constructor replaces it.
     */
    private int categoryIndex = -1;
    /**
     * Stays null when the two-argument constructor is used.
     */
    private String eventAction;
    private boolean isFromSearchFilterChips;

    private boolean fromSyiSuggestions;

    public CategorySelectedEvent(MpCategory category, boolean fromSuggestions, String eventAction){
        this.chosenCategory = category;
        this.fromSuggestions = fromSuggestions;
        this.eventAction = eventAction;
    }

    public CategorySelectedEvent(MpCategory category, boolean fromSuggestions, int categoryIndex, boolean isFromRecent, boolean fromSyiSuggestions) {
        this.chosenCategory = category;
        this.fromSuggestions = fromSuggestions;
        this.categoryIndex = categoryIndex;
        this.fromSyiSuggestions = fromSyiSuggestions;

        // A recent pick maps to the recent-select analytics value and any other pick to the
        // title-select value; isFromRecent itself is not stored.
        if (isFromRecent) {
            this.eventAction = GoogleAnalyticsEvents.CATEGORY_RECENT_SELECT.getValue();
        } else {
            this.eventAction = GoogleAnalyticsEvents.CATEGORY_TITLE_SELECT.getValue();
        }
    }

    public CategorySelectedEvent(MpCategory category, boolean fromSuggestions) {
        this.chosenCategory = category;
        this.fromSuggestions = fromSuggestions;
    }

    public int getCategoryIndex() {
        return categoryIndex;
    }

    public MpCategory getChosenCategory() {
        return chosenCategory;
    }

    public String getEventAction(){
        return eventAction;
    }

    public boolean isFromSearchFilterChips() {
        return isFromSearchFilterChips;
    }

    public boolean isFromSuggestions() {
        return fromSuggestions;
    }

    public boolean isFromSyiSuggestions() {
        return fromSyiSuggestions;
    }

    public CategorySelectedEvent setIsComingFromFilterChips(boolean isFromSearchFilterChips) {
        this.isFromSearchFilterChips = isFromSearchFilterChips;
        return this;
    }

}
