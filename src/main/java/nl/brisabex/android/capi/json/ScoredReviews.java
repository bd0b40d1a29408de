package nl.brisabex.android.capi.json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The scored reviews of a seller: the average overall score, the average of each sub-score and the
 * reviews themselves.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScoredReviews implements Serializable {

    public float averageScore;
    public List<ScoredReviewSubScore> averageSubScores;
    public List<ScoredReview> reviews;

    /**
     * Never null: no reviews gives an empty list.
     */
    public List<ScoredReview> getReviews() {
        if (reviews == null) {
            reviews = new ArrayList<>();
        }
        return reviews;
    }
}
