package nl.brisabex.android.capi.json;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import nl.brisabex.android.datamodel.CapiAd;

/**
 * The state of an order ("OPEN", "PAID", ...) and the ad it is for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderStatus implements Serializable {
    public String status;
    public CapiAd ad;
}
