/*
 * Serializable map cluster: a position, a count, an optional snippet and the URNs of the ads it
 * groups; endpoint checks tell several ads from exactly one.
 */
package nl.brisabex.android.activity.search;

import java.io.Serializable;
import java.util.List;

import nl.brisabex.android.datamodel.AdSnippet;

public class Cluster implements Serializable {
    public double latitude;
    public double longitude;
    public int count;
    public AdSnippet snippet;
    public List<String> adUrns;
    public boolean isEndpoint;

    public AdSnippet getSnippet() {
        return snippet;
    }

    /**
     * A null URN list makes both endpoint checks false even when isEndpoint is set.
     */
    public boolean isMultiResultEndpoint() {
        return isEndpoint && (adUrns != null && adUrns.size() > 1);
    }

    public boolean isSingleAdEndpoint() {
        return isEndpoint && (adUrns != null && adUrns.size() == 1);
    }
}
