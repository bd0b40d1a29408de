/*
 * Event pairing scored reviews with an ad URN string. Both are filled through chaining setters,
 * and each getter returns null for a value that was never set.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.capi.json.ScoredReviews;

public class ScoredReviewsDataEvent extends MpEvent {

    private ScoredReviews scoredReviews;
    private String adUrn;

    public String getAdUrn() {
        return this.adUrn;
    }

    public ScoredReviews getScoredReviews() {
        return this.scoredReviews;
    }

    public ScoredReviewsDataEvent setAdUrn(String adUrn) {
        this.adUrn = adUrn;
        return this;
    }

    public ScoredReviewsDataEvent setScoredReviews(ScoredReviews scoredReviews) {
        this.scoredReviews = scoredReviews;
        return this;
    }
}
