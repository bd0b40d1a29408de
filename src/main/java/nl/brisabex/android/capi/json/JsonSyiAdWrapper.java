package nl.brisabex.android.capi.json;

import nl.brisabex.android.datamodel.PartialSyiAd;

/**
 * A wrapper around a partial SYI ad for Capi calls.
 */
public class JsonSyiAdWrapper {
    /**
     * The field name is the JSON key, so renaming it changes the payload.
     */
    public PartialSyiAd ad;
}
