/*
 * Carries a bid request in a Bundle tagged PLACE_BID: the amount, ad urn, advertiser user id,
 * phone and ad title, each under its own key. createFrom rewraps a received bundle and re-stamps
 * the tag it already holds.
 */
package nl.brisabex.android.intentdata;

import android.os.Bundle;

public class BidActionData extends BaseActionData {
    private static final String BID_INTENT_BIDVALUE = "BID_INTENT_BIDVALUE";
    private static final String BID_INTENT_ADTITLE = "BID_INTENT_ADTITLE";
    private static final String BID_INTENT_ADURN = "BID_INTENT_ADURN";
    private static final String BID_INTENT_ADUSERID = "BID_INTENT_ADUSERID";
    private static final String BID_INTENT_PHONE = "BID_INTENT_PHONE";
    /**
     * Stored in place of a null bid, so readers can tell a missing amount from a real value.
     */
    private static final double NO_BID = -1.0;

    public static final String KEY = "bidActionData";

    public BidActionData(Double bidInCents, String adUrn, String userId, String phone, String adTitle) {
        super(new Bundle(), ActionTag.PLACE_BID);
        bundle.putDouble(BID_INTENT_BIDVALUE, corrected(bidInCents));
        bundle.putString(BID_INTENT_ADURN, adUrn);
        bundle.putString(BID_INTENT_ADUSERID, userId);
        bundle.putString(BID_INTENT_PHONE, phone);
        bundle.putString(BID_INTENT_ADTITLE, adTitle);
    }

    private BidActionData(Bundle bundle) {
        // Passing the bundle's own tag back leaves it unchanged; it is written into the given
        // bundle itself.
        super(bundle, BaseActionData.getAction(bundle));
    }

    private double corrected(Double bidInCents) {
        return bidInCents == null ? NO_BID : bidInCents;
    }

    public static BidActionData createFrom(Bundle sourceBundle) {
        return new BidActionData(sourceBundle);
    }

    public String getAdTitle() {
        return bundle.getString(BID_INTENT_ADTITLE);
    }

    public String getAdUrn() {
        return bundle.getString(BID_INTENT_ADURN);
    }

    public String getAdUserId() {
        return bundle.getString(BID_INTENT_ADUSERID);
    }

    /**
     * Returns -1.0 when built with a null bid, and the Bundle default 0.0 when a received bundle
     * lacks the key.
     */
    public double getBidValue() {
        return bundle.getDouble(BID_INTENT_BIDVALUE);
    }

    public String getPhoneNumber() {
        return bundle.getString(BID_INTENT_PHONE);
    }
}
