package nl.brisabex.android.capi.json;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One review with an overall score and sub-scores, from the reviews platform it names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScoredReview implements Serializable {
    public float overallScore;
    public String name;
    public Date date;
    public String content;
    public List<ScoredReviewSubScore> subScores;
    public String reviewsPlatform;
}
