/*
 * Event holding a success flag, false until the chained setter stores a value.
 */
package nl.brisabex.android.event.app;

import com.evtetec.android.core.eventbus.MpEvent;

public class CategoriesUpdated extends MpEvent {

    private boolean succcess;

    public CategoriesUpdated setSuccess(boolean success) {
        this.succcess = success;
        return this;
    }

}
