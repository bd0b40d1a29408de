/*
 * Event holding a single seller, with two checks that compare the seller's id to another user id.
 */
package nl.brisabex.android.event;

import android.text.TextUtils;

import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.datamodel.MpUser;
import nl.brisabex.android.datamodel.SellerInformation;

/**
 * Event fired when the user successfully followed a seller
 */
public class SavedSellersAddedEvent extends MpEvent {
    public final SellerInformation seller;

    public SavedSellersAddedEvent(final SellerInformation seller) {
        this.seller = seller;
    }

    /**
     * Compares this seller's id to the given seller's getUserId. Both sellers and this id must be
     * non-null here, because, unlike isForAd, no null checks are made.
     */
    public boolean isForSeller(final SellerInformation seller) {
        return this.seller.id.equals(seller.getUserId());
    }

    /**
     * Returns false for a null user, a null seller or an empty seller id, so an empty id never
     * counts as a match.
     */
    public boolean isForAd(final MpUser user) {
        return user != null && seller != null && !TextUtils.isEmpty(seller.id) && seller.id.equals(user.getUserId());
    }
}
