/*
 * Event that holds a DeleteInfo and a list of ad id strings. Both fields are null until set. Each
 * setter returns this, so one chained expression can fill the event.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import java.util.List;

import nl.brisabex.android.capi.json.DeleteInfo;

public class MyAdsDeletedEvent extends MpEvent {
    private DeleteInfo deleteInfo;
    private List<String> deletedAdIds;

	public DeleteInfo getDeleteInfo() {
        return deleteInfo;
    }

    public List<String> getDeletedAdIds() {
        return deletedAdIds;
    }

    public MyAdsDeletedEvent setDeleteInfo(DeleteInfo deleteInfo) {
        this.deleteInfo = deleteInfo;
        return this;
    }

    public MyAdsDeletedEvent setDeletedAdIds(List<String> deletedAdIds) {
        this.deletedAdIds = deletedAdIds;
        return this;
    }
}
