/*
 * Keeps the user's bid ads together with an etag, and announces completed loads as a sticky
 * BidsReceivedEvent on the default EventBus. When logged in, refresh only issues the
 * favorites-and-bids request with the current etag. When logged out, it clears the state and
 * reports completion at once.
 */
package nl.brisabex.android.service;

import com.evtetec.android.base.settings.HzUserSettings;
import nl.brisabex.android.datamodel.PartialAd;
import com.evtetec.android.core.eventbus.BidsReceivedEvent;
import com.evtetec.android.networking.MpNetworkError;

import java.util.ArrayList;
import nl.brisabex.android.apis.ApiProvider;
import java.util.List;

import org.koin.java.KoinJavaComponent;
import de.greenrobot.event.EventBus;

public class MyBidsController {
    private String etag;
    /**
     * Resolved from Koin once, when the controller is constructed.
     */
    private final HzUserSettings hzUserSettings = ((HzUserSettings) KoinJavaComponent.get(HzUserSettings.class));
    private boolean dataLoaded = false;
    private List<PartialAd> items = new ArrayList<>();

    private void reset() {
        this.items.clear();
        // The cleared etag is what the next logged-in refresh sends.
        this.etag = "";
    }

    public List<PartialAd> getItems() {
        return this.items;
    }

    public void handleLogout() {
        reset();
    }

    public boolean isDataLoaded() {
        return this.dataLoaded;
    }

    public void notifyDataLoadFinished() {
        this.dataLoaded = true;
        // The event is posted sticky, so subscribers that register after the post still receive
        // the latest result.
        EventBus.getDefault().postSticky(new BidsReceivedEvent());
    }

    public void notifyDataLoadFinishedWithError(MpNetworkError mpNetworkError) {
        // dataLoaded becomes true on error as well, so it means "finished", not "succeeded".
        this.dataLoaded = true;
        EventBus.getDefault().postSticky(new BidsReceivedEvent().setError(mpNetworkError));
    }

    public void refresh() {
        if (this.hzUserSettings.isUserLoggedIn()) {
            ApiProvider.getInstance().getMergedApi().getFavoritesAndBids(this.etag);
            return;
        }
        reset();
        notifyDataLoadFinished();
    }

    public void setData(List<PartialAd> items, String etag) {
        // Replaces the list reference rather than copying it. Callers still holding the old
        // getItems list keep the old contents.
        this.items = items;
        this.etag = etag;
    }
}
