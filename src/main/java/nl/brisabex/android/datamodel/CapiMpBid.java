/*
 * Holds one bid: its id, its amount in cents, its date and the bidder. Equality and hashing use
 * only the id, so two bids with the same id are equal whatever their amount or bidder, and two
 * bids with null ids are equal. getPrice hands the cents amount to PriceUtils for display.
 */
package nl.brisabex.android.datamodel;

import nl.brisabex.android.datamodel.MpUser;

import java.io.Serializable;
import java.util.Date;

import nl.brisabex.android.utils.PriceUtils;

public class CapiMpBid implements Serializable {

    public String id;
    public int value;
    public Date date;
    public CapiMpUser user;

    public CapiMpBid() {
    }

    public CapiMpBid(String id, int value, Date date, CapiMpUser user) {
        super();
        this.id = id;
        this.value = value;
        this.date = date;
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (getClass() != o.getClass()) {
            return false;
        }
        CapiMpBid other = (CapiMpBid) o;
        if (id == null) {
            return other.id == null;
        } else {
            return id.equals(other.id);
        }
    }

    /**
     * @return the bidId
     */
    public String getBidId() {
        return id;
    }

    /**
     * @return the biddate
     */
    public Date getBiddate() {
        return date;
    }

    public String getPrice() {
        // Formatted from the stored cents on each call; nothing is cached.
        return PriceUtils.centsToEuroString(value);
    }

    /**
     * @return the user
     */
    public MpUser getUser() {
        // The field is a CapiMpUser but is returned as MpUser, which compiles only because
        // CapiMpUser is an MpUser.
        return user;
    }

    /**
     * @return the value (in cents)
     */
    public int getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Starts at 31 and adds the id's hash, so a null id gives 31. It is built from the id
        // alone so that it agrees with equals.
        int result = 31;
        result += id == null ? 0 : id.hashCode();
        return result;
    }

    /**
     * @param bidId
     *            the bidId to set
     */
    public void setBidId(String bidId) {
        this.id = bidId;
    }

    /**
     * @param biddate
     *            the biddate to set
     */
    public void setBiddate(Date biddate) {
        this.date = biddate;
    }

    public void setUser(CapiMpUser user) {
        this.user = user;
    }

    /**
     * @param value
     *            the value (in cents) to set
     */
    public void setValue(int value) {
        this.value = value;
    }

}
