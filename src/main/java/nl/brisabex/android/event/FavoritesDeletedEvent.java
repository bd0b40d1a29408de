/*
 * Event carrying the ids of ads removed from favorites, set as one id or as a whole list; getAdUrn
 * reads back the first.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Event fired when ads were removed from the user's favorites.
 */
public class FavoritesDeletedEvent extends MpEvent {
    private List<String> deletedAdIds = new ArrayList<>();

    public FavoritesDeletedEvent setAdUrn(final String adUrn) {
        // Starts a new list, so a list handed in earlier through setDeletedAdIds is never added
        // to.
        this.deletedAdIds = new ArrayList<>();
        this.deletedAdIds.add(adUrn);
        return this;
    }

    public FavoritesDeletedEvent setDeletedAdIds(final List<String> deletedAdIds) {
        this.deletedAdIds = deletedAdIds;
        return this;
    }

    public String getAdUrn() {
        return deletedAdIds == null || deletedAdIds.isEmpty() ? null : deletedAdIds.get(0);
    }

    public List<String> getDeletedAdIds() {
        return deletedAdIds;
    }
}
