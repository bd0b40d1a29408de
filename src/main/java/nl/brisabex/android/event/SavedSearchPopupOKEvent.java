/*
 * Event carrying a saved search id, stored in a public field by a chained setter.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

public class SavedSearchPopupOKEvent extends MpEvent {

    public String id;

    public SavedSearchPopupOKEvent setSavedSearchId(String id) {
        this.id = id;
        return this;
    }
}
