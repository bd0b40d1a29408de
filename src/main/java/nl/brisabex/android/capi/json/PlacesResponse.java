/*
 * Serializable response holding a status and a list of place predictions.
 */
package nl.brisabex.android.capi.json;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The JSON class to get response from CAPI
 */
public class PlacesResponse implements Serializable {
    public String status;
    public ArrayList<Prediction> predictions;

    public static class Term {
        public String value;
    }

    /**
     * One prediction: its display text, a reference string and its terms.
     */
    public static class Prediction {
        public String description;
        public String reference;
        public ArrayList<Term> terms;
    }
}
