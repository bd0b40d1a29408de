package nl.brisabex.android.datamodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Says that extending an ad of a free category will cost money, and whether the user is still to
 * be told so before the next extension.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaidExtensionInFreeCategory implements Serializable {
    public boolean notifyUserNextExtensionIsPaid;
    public Long priceInCents;
}
