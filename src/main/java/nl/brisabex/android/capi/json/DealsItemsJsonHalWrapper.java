/*
 * Jackson binding for a HAL-style deal list, which is read from "_embedded" and then "ma:deal".
 */
package nl.brisabex.android.capi.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

public class DealsItemsJsonHalWrapper implements Serializable {

    @JsonProperty("_embedded")
    public Embedded embedded;

    public static class Embedded implements Serializable {
        @JsonProperty("ma:deal")
        public ArrayList<Deal> deals;
    }

    @Override
    public String toString() {
        // Prints null for deals when the embedded block is absent, instead of throwing.
        return "DealsItemsJsonHalWrapper{" +
                "deals=" + (embedded == null ? null : embedded.deals) +
                '}';
    }

}
