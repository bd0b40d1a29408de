/*
 * Event carrying two lists of category ids, suggested and recent. Only setCategories returns the
 * event for chaining; setRecentCategories returns void, so it needs its own statement.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import java.util.List;

public class TitleCategorySuggestionReceivedEvent extends MpEvent {

    public List<Integer> categories;
    public List<Integer> recentCategories;

    public void setRecentCategories(List<Integer> recentCategories) {
        this.recentCategories = recentCategories;
    }

    public TitleCategorySuggestionReceivedEvent setCategories(List<Integer> categories) {
        this.categories = categories;
        return this;
    }

}
