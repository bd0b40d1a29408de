/*
 * Serializable JSON wrapper holding the list of user reviews.
 */
package nl.brisabex.android.capi.json;

import java.io.Serializable;
import java.util.ArrayList;

public class ReviewsData implements Serializable {
    public ArrayList<UserReview> reviews;
}
