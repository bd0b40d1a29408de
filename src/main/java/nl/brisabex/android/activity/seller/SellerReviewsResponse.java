/*
 * Carries a seller's profile fields together with the seller's reviews. The caller splits them
 * into a SellerProfile and the list of reviews.
 */
package nl.brisabex.android.activity.seller;

import androidx.annotation.NonNull;

import java.util.List;

import nl.brisabex.android.activity.seller.reviews.model.dto.SellerReview;
import nl.brisabex.android.datamodel.SellerInformation.ActiveSinceInfo;
import nl.brisabex.android.datamodel.newapi.ReviewSummary;

public class SellerReviewsResponse {

    public ActiveSinceInfo activeSince;

    public String id;

    public ReviewSummary reviewSummary;

    public String title;

    public List<SellerReview> reviews;

    @NonNull
    public SellerProfile getSellerProfile() {
        // Builds a new SellerProfile on every call. Fields that were never set pass through as
        // null.
        return new SellerProfile(id, title, activeSince, reviewSummary);
    }

    public List<SellerReview> getSellerReviews() {
        return reviews;
    }

}
