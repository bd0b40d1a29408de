package nl.brisabex.android.capi.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The ad's lowest allowed bid after a bid was withdrawn.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JsonDeleteBidResponse implements Serializable {
    public Long currentMinimumBid;
}
