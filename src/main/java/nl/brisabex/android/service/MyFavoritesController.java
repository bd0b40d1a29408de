package nl.brisabex.android.service;

import unnamed.PartialAdKt;
import com.evtetec.android.base.settings.HzUserSettings;
import com.evtetec.android.core.eventbus.FavoritesReceivedEvent;
import com.evtetec.android.networking.MpNetworkError;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

import de.greenrobot.event.EventBus;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.PartialAd;

/**
 * The ads the user saved, as last loaded, with the ETag of that load.
 */
public class MyFavoritesController {
    private String etag = "";
    private boolean dataLoaded = false;
    private List<PartialAd> items = new ArrayList<>();

    private HzUserSettings hzUserSettings() {
        return KoinJavaComponent.get(HzUserSettings.class);
    }

    private void reset() {
        this.items.clear();
        this.etag = "";
    }

    public List<PartialAd> getItems() {
        return this.items;
    }

    public String getEtag() {
        return this.etag;
    }

    public void handleLogout() {
        reset();
    }

    public boolean isDataLoaded() {
        return this.dataLoaded;
    }

    public void notifyDataLoadFinished() {
        this.dataLoaded = true;
        EventBus.getDefault().postSticky(new FavoritesReceivedEvent());
    }

    public void notifyDataLoadFinishedWithError(MpNetworkError mpNetworkError) {
        this.dataLoaded = true;
        EventBus.getDefault().postSticky(new FavoritesReceivedEvent().setError(mpNetworkError));
    }

    /**
     * Favourites and bids come in one request; when logged out the list is emptied at once.
     */
    public void refresh() {
        if (hzUserSettings().isUserLoggedIn()) {
            ApiProvider.getInstance().getMergedApi().getFavoritesAndBids(this.etag);
            return;
        }
        reset();
        notifyDataLoadFinished();
    }

    public void setData(List<PartialAd> items, String etag) {
        this.items = items;
        this.etag = etag;
    }

    /** At most this many favourites can be compared at once. */
    private static final int MAX_COMPARED_ADS = 3;

    /** Comparing needs at least two cars among the favourites. */
    public boolean isCarCompareAvailable() {
        int cars = 0;
        for (PartialAd item : this.items) {
            if (PartialAdKt.isCar(item)) {
                cars++;
            }
        }
        return cars >= 2;
    }

    public int getCompareCheckedCount() {
        int checked = 0;
        for (PartialAd item : this.items) {
            if (item.isCompareChecked) {
                checked++;
            }
        }
        return checked;
    }

    /** The compare button shows once two ads are checked. */
    public boolean shouldShowCarCompareButton() {
        return isCarCompareAvailable() && getCompareCheckedCount() >= 2;
    }

    public boolean isAddingMoreCompareAvailable() {
        return getCompareCheckedCount() < MAX_COMPARED_ADS;
    }

    public void resetCompareCheckboxes() {
        for (PartialAd item : this.items) {
            item.isCompareChecked = false;
        }
    }
}
