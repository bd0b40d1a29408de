package nl.brisabex.android.service;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpDataModel;

/**
 * The searches the user saved on the server, as last loaded, and the recent searches kept on the device.
 */
public class SearchHistoryController {
    private boolean dataLoaded = false;
    private List<SearchParams> items = new ArrayList<>();

    /**
     * The saved searches, then the recent searches that are not saved.
     */
    public List<SearchParams> getItems() {
        List<SearchParams> all = new ArrayList<>(this.items);
        for (SearchParams recent : MpDataModel.getInstance().getAllRecentSearches()) {
            if (!isKnownSavedSearch(recent)) {
                all.add(recent);
            }
        }
        return all;
    }

    public boolean isDataLoaded() {
        return this.dataLoaded;
    }

    public boolean hasSavedSearches() {
        return !this.items.isEmpty();
    }

    /**
     * True when a saved search equals the given one.
     */
    public boolean isKnownSavedSearch(SearchParams searchParams) {
        if (searchParams == null) {
            return false;
        }
        for (SearchParams saved : this.items) {
            if (searchParams.equals(saved)) {
                return true;
            }
        }
        return false;
    }

    public void handleLogout() {
        this.items.clear();
        this.dataLoaded = false;
    }

    public void refresh() {
        ApiProvider.getInstance().getMergedApi().getSavedSearches();
    }

    public void setData(List<SearchParams> items) {
        this.items = items;
        this.dataLoaded = true;
    }
}
