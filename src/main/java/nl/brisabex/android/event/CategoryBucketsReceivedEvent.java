/*
 * Event carrying a category id, null until the chained setter boxes an int into it.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

public class CategoryBucketsReceivedEvent extends MpEvent {
    public Integer categoryId;

    public CategoryBucketsReceivedEvent setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        return this;
    }

}
