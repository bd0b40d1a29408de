/*
 * Holds a seller's id, title, active-since info and review summary as a Serializable value.
 * SellerReviewsResponse.getSellerProfile builds one from its own matching fields.
 */
package nl.brisabex.android.activity.seller;

import java.io.Serializable;

import nl.brisabex.android.datamodel.SellerInformation.ActiveSinceInfo;
import nl.brisabex.android.datamodel.newapi.ReviewSummary;

public class SellerProfile implements Serializable {

    private String id;

    public String title;

    public ActiveSinceInfo activeSince;

    private ReviewSummary reviewSummary;

    public ActiveSinceInfo getActiveSince() {
        return activeSince;
    }

    public String getId() {
        return id;
    }

    public ReviewSummary getReviewSummary() {
        return reviewSummary;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Leaves every field null. Title and activeSince are public and can be set later, but id and
     * reviewSummary have no setter and stay null.
     */
    public SellerProfile() {}

    public SellerProfile(String id, String title, ActiveSinceInfo activeSince, ReviewSummary reviewSummary) {
        this.id = id;
        this.title = title;
        this.activeSince = activeSince;
        this.reviewSummary = reviewSummary;
    }
}
