/*
 * Event carrying ReviewsData together with the ad URN it belongs to. Both fields are private, set
 * through setters that return the event so they can be chained in one expression, and read through
 * getters; either stays null if its setter is never called.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.capi.json.ReviewsData;

public class ReviewsDataEvent extends MpEvent {

    private ReviewsData reviewsData;
    private String adUrn;

    public ReviewsDataEvent setReviewsData(ReviewsData reviewsData) {
        this.reviewsData = reviewsData;
        return this;
    }

    public ReviewsDataEvent setAdUrn(String adUrn) {
        this.adUrn = adUrn;
        return this;
    }

    public ReviewsData getReviewsData() {
        return reviewsData;
    }

    public String getAdUrn() {
        return adUrn;
    }
}
