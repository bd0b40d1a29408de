package nl.brisabex.android.datamodel.newapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The price of an ad as the newer APIs send it: how it is priced and, where it has one, the asking
 * price in cents.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceModel implements Serializable {

    public enum ModelType {
        FIXED,
        BIDDING,
        BUY_IT_NOW,
        SEE_DESCRIPTION,
        ON_REQUEST,
        RESERVED,
        NOTK,
        EXCHANGE
    }

    public ModelType modelType;
    public Long askingPrice;
}
