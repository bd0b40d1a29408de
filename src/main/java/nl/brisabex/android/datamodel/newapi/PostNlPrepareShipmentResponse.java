package nl.brisabex.android.datamodel.newapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Where the user finishes a prepared PostNL shipment: the page to open.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostNlPrepareShipmentResponse implements Serializable {
    public String url;
}
