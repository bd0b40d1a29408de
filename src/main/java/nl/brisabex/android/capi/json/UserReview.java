/*
 * Serializable JSON data for one user review, its response, reviewer details and place date;
 * positive may be null.
 */
package nl.brisabex.android.capi.json;

import java.io.Serializable;
import java.util.Date;

public class UserReview implements Serializable {
    public String reviewContent;
    public String responseContent;
    public String userName;
    public String userActiveSince;
    public String location;
    public String subject;
    public Date placeDate;
    public Boolean positive;
}
