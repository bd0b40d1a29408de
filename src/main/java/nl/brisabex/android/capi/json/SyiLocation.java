package nl.brisabex.android.capi.json;

import java.io.Serializable;

/**
 * Where an ad is offered, as the ad's contact details send it: the postcode.
 */
public class SyiLocation implements Serializable {
    public String postcode;
}
