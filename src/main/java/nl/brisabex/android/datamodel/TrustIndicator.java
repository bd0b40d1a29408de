package nl.brisabex.android.datamodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One highlight of an ad that the VIP shows in its trust indicator block: a label with its
 * explanation and the icon that goes with its type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrustIndicator implements Serializable {
    public String type;
    public String title;
    public String description;
}
