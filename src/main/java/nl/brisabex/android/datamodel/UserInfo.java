/*
 * Holds a user's profile fields as bound by Jackson and turns the stored picture path and the map
 * setting into values ready for display.
 */
package nl.brisabex.android.datamodel;

import com.fasterxml.jackson.annotation.JsonAlias;

import java.io.Serializable;

import nl.brisabex.android.utils.ImageUtils;

public class UserInfo implements Serializable {
    public String id;
    public String encryptedId;
    public String name;
    public String zipCode;
    public String email;
    public String phone;

    /**
     * Jackson also fills this field from a JSON key named activationDate.
     */
    @JsonAlias("activationDate")
    public String activationDateTime;

    public String profilePicture;  // => the full path
    public boolean oneClickOptedIn; // When true the user is opt-in for one click, otherwise opt-out
    @Deprecated
    public Boolean showMapOnVipEnabled;

    /**
     * Returns null when there is no picture; otherwise builds an XXLARGE image URL, while the
     * navigation drawer variant below asks for LARGE.
     */
    public String getProfilePictureUrlForMyProfile() {
        if (profilePicture != null) {
            return ImageUtils.getImageUrl(profilePicture, ImageUtils.EpsImageSize.XXLARGE);
        }

        return null;
    }

    public String getProfilePictureUrlForNavigationDrawer() {
        if (profilePicture != null) {
            return ImageUtils.getImageUrl(profilePicture, ImageUtils.EpsImageSize.LARGE);
        }

        return null;
    }

    /**
     * A null setting counts as false.
     */
    public boolean shouldShowMapOnVip() {
        return Boolean.TRUE.equals(showMapOnVipEnabled);
    }
}
