package nl.brisabex.android.activity.seller;

import java.util.List;

import nl.brisabex.android.activity.seller.reviews.model.dto.SellerReview;
import com.evtetec.android.core.eventbus.MpEvent;

/**
 * Carries a seller's profile and review list. Both stay null until set, and the getters return the
 * stored references directly.
 */
public class SellerReviewsReceivedEvent extends MpEvent {
    private List<SellerReview> sellerReviewList;
    private SellerProfile sellerProfile;

    /**
     * Get the sellerInformation.
     *
     * @return result The sellerInformation
     */
    public SellerProfile getSellerInformation() {
        return sellerProfile;
    }

    /**
     * Get the reviews of seller.
     *
     * @return result The list of reviews
     */
    public List<SellerReview> getSellerReviewList() {
        return sellerReviewList;
    }

    /**
     * Set the seller profile.
     *
     * @param s The seller profile.
     */
    public void setSellerProfile(SellerProfile s) {
        sellerProfile = s;
    }

    /**
     * Set the list with reviews.
     *
     * @param sellerReviewList The list with reviews.
     */
    public void setSellerReviewList(List<SellerReview> sellerReviewList) {
        this.sellerReviewList = sellerReviewList;
    }
}
