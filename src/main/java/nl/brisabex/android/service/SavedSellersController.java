/*
 * Keeps a local list of followed sellers. refresh asks the server, and the answer arrives through
 * setData, which replaces the list and marks it loaded. addItem and deleteItems change the local
 * list first, then send the change to the server and post an event, without waiting for a reply.
 * Sellers are matched by id through a linear search.
 */
package nl.brisabex.android.service;

import com.evtetec.android.core.eventbus.SavedSellerAddedEvent;
import com.evtetec.android.core.eventbus.SavedSellersDeletedEvent;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.SellerInformation;

/**
 * The sellers the user follows, as last loaded. Adding and removing change the list at once and
 * are sent to the server.
 */
public class SavedSellersController {
    private boolean dataLoaded = false;
    private List<SellerInformation> items = new ArrayList<>();

    public List<SellerInformation> getItems() {
        return this.items;
    }

    public boolean isDataLoaded() {
        return this.dataLoaded;
    }

    public void handleLogout() {
        // Empties in place the list last given to setData. dataLoaded is also reset to false.
        this.items.clear();
        this.dataLoaded = false;
    }

    public void refresh() {
        // Does not check login and leaves dataLoaded unchanged; the list changes only when setData
        // is called.
        ApiProvider.getInstance().getMergedApi().getSavedSellers();
    }

    public void setData(List<SellerInformation> items) {
        // Stored by reference, so later adds and removes change the caller's list, which must
        // therefore allow modification.
        this.items = items;
        this.dataLoaded = true;
    }

    public boolean isSaved(SellerInformation seller) {
        // A null seller is never saved; matching uses only the id.
        return seller != null && indexOf(seller.id) >= 0;
    }

    public void addItem(SellerInformation seller) {
        // A seller whose id is already listed is ignored, so a repeated add makes no server call
        // and posts no event.
        if (seller == null || isSaved(seller)) {
            return;
        }
        // Newest first.
        this.items.add(0, seller);
        ApiProvider.getInstance().getMergedApi().addSavedSeller(seller);
        EventBus.getDefault().post(new SavedSellerAddedEvent(seller));
    }

    public void deleteItem(SellerInformation seller) {
        List<SellerInformation> sellers = new ArrayList<>();
        sellers.add(seller);
        deleteItems(sellers);
    }

    public void deleteItems(List<SellerInformation> sellers) {
        ArrayList<String> sellerIds = new ArrayList<>();
        for (SellerInformation seller : sellers) {
            // Null entries and unknown sellers are skipped. If the same seller is passed twice,
            // the second lookup returns -1 after the first removal, so its id is sent only once.
            int index = seller == null ? -1 : indexOf(seller.id);
            if (index >= 0) {
                this.items.remove(index);
                sellerIds.add(seller.id);
            }
        }
        // Sends and posts only when something was actually removed; for example, deleting [null,
        // unknownSeller] does neither.
        if (!sellerIds.isEmpty()) {
            ApiProvider.getInstance().getMergedApi().deleteSavedSellers(sellerIds);
            EventBus.getDefault().post(new SavedSellersDeletedEvent(sellerIds));
        }
    }

    private int indexOf(String sellerId) {
        for (int i = 0; i < this.items.size(); i++) {
            // Items with a null id never match, and a null sellerId never matches either.
            if (this.items.get(i).id != null && this.items.get(i).id.equals(sellerId)) {
                return i;
            }
        }
        return -1;
    }
}
