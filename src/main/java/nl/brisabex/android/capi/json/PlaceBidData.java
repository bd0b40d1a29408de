package nl.brisabex.android.capi.json;

import java.io.Serializable;

/**
 * A bid to place on an ad: the ad, the amount in euros and, optionally, the bidder's phone number.
 * It travels in a Bundle under KEY.
 */
public class PlaceBidData implements Serializable {

    public static final String KEY = "nl.brisabex.android.capi.json.PlaceBidData";

    public String adUrn;
    public Double valueInEuros;
    public String phoneNumber;

    public static PlaceBidData forAd(String adUrn) {
        PlaceBidData data = new PlaceBidData();
        data.adUrn = adUrn;
        return data;
    }

    public void setValueInEuros(double valueInEuros) {
        this.valueInEuros = valueInEuros;
    }
}
