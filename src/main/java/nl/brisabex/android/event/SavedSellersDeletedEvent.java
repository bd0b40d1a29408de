/*
 * Event holding the ids of one or more sellers, with checks that test whether a given seller's or
 * user's id is among them.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import java.util.ArrayList;

import nl.brisabex.android.datamodel.MpUser;
import nl.brisabex.android.datamodel.SellerInformation;

/**
 * Event fired when the user successfully unfollowed one or multiple sellers
 */
public class SavedSellersDeletedEvent extends MpEvent {

    public final ArrayList<String> sellerIds;

    public SavedSellersDeletedEvent(final ArrayList<String> sellerIds) {
        this.sellerIds = sellerIds;
    }

    /**
     * Membership test using equals. Both the list and the given seller must be non-null.
     */
    public boolean isForSeller(final SellerInformation seller) {
        return this.sellerIds.contains(seller.getUserId());
    }

    /**
     * A null user or a null list gives false. A user whose id is null matches only if the list
     * itself contains null.
     */
    public boolean isForAd(final MpUser user) {
        return user != null && sellerIds != null && sellerIds.contains(user.getUserId());
    }

}
