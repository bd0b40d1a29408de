package nl.brisabex.android.capi.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The phone number to show for an ad instead of the seller's own, so that calls can be counted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackablePhoneNumberResponse implements Serializable {
    public String phoneNumber;
}
