/*
 * Mutable holder that pairs a seller page's id, title, active-since info and review summary with
 * its list of SellerReview entries; unlike SellerReview it is not Serializable.
 */
package nl.brisabex.android.activity.seller.reviews.model.dto;

import com.evtetec.android.core.datamodel.ActiveSinceInfo;

import java.util.List;

import nl.brisabex.android.datamodel.newapi.ReviewSummary;

public class SellerReviewsResponse {


    private ActiveSinceInfo activeSince;
    private String id;
    private ReviewSummary reviewSummary;
    private List<SellerReview> reviews;
    private String title;

    public ActiveSinceInfo getActiveSince() {
        return activeSince;
    }

    public String getId() {
        return id;
    }

    public ReviewSummary getReviewSummary() {
        return reviewSummary;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this response; it is
     * null until setReviews is called.
     */
    public List<SellerReview> getReviews() {
        return reviews;
    }

    public String getTitle() {
        return title;
    }

    public void setActiveSince(final ActiveSinceInfo activeSince) {
        this.activeSince = activeSince;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setReviewSummary(final ReviewSummary reviewSummary) {
        this.reviewSummary = reviewSummary;
    }

    /**
     * Keeps the given list by reference.
     */
    public void setReviews(final List<SellerReview> reviews) {
        this.reviews = reviews;
    }

    public void setTitle(final String title) {
        this.title = title;
    }
}
