package nl.brisabex.android.capi.json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.datamodel.MpAd;

/**
 * One page of search results as the app keeps it: the ads, the counts to refine on and what the
 * results screen needs to know about the page.
 */
public class JsonAds implements Serializable {
    public List<MpAd> ad = new ArrayList<>();
    public Histograms histograms;
    public Integer numFound;
    public boolean bigViewAllowed;
    /**
     * The fields the result can be sorted on ("DATE", "PRICE", ...).
     */
    public List<String> sortableFields;
    public Map<String, Object> analyticsData;
}
