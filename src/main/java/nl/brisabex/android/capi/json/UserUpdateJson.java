/*
 * Collects optional user-detail changes for an update request; each setting stays null unless set,
 * and Jackson then leaves it out of the JSON.
 */
package nl.brisabex.android.capi.json;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Class in which we can add the necessary fields when we want to update the details of a user.
 */
public class UserUpdateJson {

    /**
     * NON_NULL drops this property from serialization while it is null, so an unset value is not
     * written at all.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Boolean showMapOnVipEnabled;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private OneClickSettings oneClickSettings;

    public static class OneClickSettings {

        public Boolean optedIn;
        public String orderId;

        /**
         * Leaves orderId null; the primitive boolean is boxed into the Boolean field.
         */
        public OneClickSettings(boolean optedIn) {
            this.optedIn = optedIn;
        }

        public OneClickSettings(boolean optedIn, String orderId) {
            this.optedIn = optedIn;
            this.orderId = orderId;
        }
    }

    public OneClickSettings getOneClickSettings() {
        return oneClickSettings;
    }

    public Boolean getShowMapOnVipEnabled() {
        return showMapOnVipEnabled;
    }

    public void setOneClickSettings(OneClickSettings oneClickSettings) {
        this.oneClickSettings = oneClickSettings;
    }

    public void setShowMapOnVipEnabled(Boolean showMapOnVipEnabled) {
        this.showMapOnVipEnabled = showMapOnVipEnabled;
    }
}
