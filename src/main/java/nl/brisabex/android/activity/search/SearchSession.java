package nl.brisabex.android.activity.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.brisabex.android.capi.json.JsonAds;
import nl.brisabex.android.capi.json.JsonSearchResult;
import nl.brisabex.android.capi.json.SearchHeaderData;
import nl.brisabex.android.capi.json.TargetingConfiguration;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpCategoryCount;
import nl.brisabex.android.datamodel.RelevantItem;
import nl.brisabex.android.datamodel.SellerInformation;
import nl.brisabex.android.utils.BannerTargetingPosition;
import unnamed.ClusterSearchRequest;

/**
 * One search as the results screens see it: the parameters it runs with, the pages of ads loaded
 * so far, and the counts and attributes that come back with them for refining.
 */
public class SearchSession implements Serializable {

    public final int id;
    public SearchParams searchParams;
    public List<JsonSearchResult.SearchAttribute> attributes = new ArrayList<>();
    public List<MpCategoryCount> categories = new ArrayList<>();
    public Integer numFound;
    public boolean hasErrors;
    public String apiErrorMessage;
    public boolean isInMapSearch;
    public boolean bigViewAllowed;
    public ClusterSearchRequest clusterData;
    public String relevantItemsCorrelationId;
    /**
     * The fields the result can be sorted on, as the last loaded page gave them; null before.
     */
    public List<String> sortableFields;

    private final List<MpAd> ads = new ArrayList<>();
    private List<RelevantItem> relevantItems;
    private SellerInformation sellerInformation;
    private SearchHeaderData searchHeaderData;
    private HashMap<BannerTargetingPosition, TargetingConfiguration> targetingConfigurations = new HashMap<>();
    private Integer dominantCategoryIdL1;
    private boolean inProgress;

    public SearchSession(int id, SearchParams searchParams) {
        this.id = id;
        this.searchParams = searchParams;
    }

    public List<MpAd> getAds() {
        return ads;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    /**
     * Adds a loaded page. The first page replaces what the session held; later pages are appended.
     */
    void addResults(JsonAds jsonAds) {
        if (searchParams.getPage() == 0) {
            ads.clear();
        }
        if (jsonAds.ad != null) {
            ads.addAll(jsonAds.ad);
        }
        numFound = jsonAds.numFound;
        bigViewAllowed = jsonAds.bigViewAllowed;
        if (jsonAds.sortableFields != null) {
            sortableFields = jsonAds.sortableFields;
        }
        if (jsonAds.histograms != null) {
            if (jsonAds.histograms.attributes != null) {
                attributes = jsonAds.histograms.attributes;
            }
            if (jsonAds.histograms.categories != null) {
                categories = jsonAds.histograms.categories;
            }
        }
        hasErrors = false;
        apiErrorMessage = null;
    }

    void setError(String message) {
        hasErrors = true;
        apiErrorMessage = message;
    }

    public boolean hasAnyItem() {
        return !ads.isEmpty() || (relevantItems != null && !relevantItems.isEmpty());
    }

    /**
     * True when the session holds listings; the native ads of a result page go with them.
     */
    public boolean hasAds() {
        return !ads.isEmpty();
    }

    public boolean hasMoreResults() {
        return numFound != null && ads.size() < numFound;
    }

    public List<RelevantItem> getRelevantItems() {
        return relevantItems;
    }

    public void setRelevantItems(List<RelevantItem> relevantItems, String correlationId) {
        this.relevantItems = relevantItems;
        this.relevantItemsCorrelationId = correlationId;
    }

    public String getRelevantItemsCorrelationId() {
        return relevantItemsCorrelationId;
    }

    /**
     * The header shown above the results (a dealer group's or a seller's page); null for a plain
     * search.
     */
    public SearchHeaderData getSearchHeaderData() {
        return searchHeaderData;
    }

    public void setSearchHeaderData(SearchHeaderData searchHeaderData) {
        this.searchHeaderData = searchHeaderData;
    }

    public SellerInformation getSellerInformation() {
        return sellerInformation;
    }

    public void setSellerInformation(SellerInformation sellerInformation) {
        this.sellerInformation = sellerInformation;
    }

    public HashMap<BannerTargetingPosition, TargetingConfiguration> getTargetingConfigurations() {
        return targetingConfigurations;
    }

    public void setTargetingConfigurations(HashMap<BannerTargetingPosition, TargetingConfiguration> targetingConfigurations) {
        this.targetingConfigurations = targetingConfigurations;
    }

    public Integer getDominantCategoryIdL1() {
        return dominantCategoryIdL1;
    }

    public void setDominantCategoryIdL1(Integer dominantCategoryIdL1) {
        this.dominantCategoryIdL1 = dominantCategoryIdL1;
    }
}
