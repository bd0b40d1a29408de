package nl.brisabex.android.capi.json;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One scored aspect of a review, such as communication or delivery.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScoredReviewSubScore implements Serializable {
    public float value;
    public String description;
}
