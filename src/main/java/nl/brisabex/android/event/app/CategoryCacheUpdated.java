/*
 * Event recording whether a category cache update succeeded, set through a chainable setter.
 */
package nl.brisabex.android.event.app;

import com.evtetec.android.core.eventbus.MpEvent;

public class CategoryCacheUpdated extends MpEvent {

    private boolean succcess;

    public CategoryCacheUpdated setSuccess(boolean success){
        succcess = success;
        return this;
    }
}
