/*
 * Builds a serializable metrics record for one action on an ad shown in search results, and leaves
 * out null fields when it is written to JSON. forVipInSearch fills the instance fields from the
 * ad, the search parameters and the result position. The static visualisation and experiment-group
 * state is shared by every record, so processLabsConfig and updateLastSelectedSearchVisualisation
 * must run first for records to carry current values. Jackson writes the getters as extra
 * properties for experiments, platform and session, and those are read at serialization time, not
 * at creation.
 */
package nl.brisabex.android.capi.json.metrics;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.search.ItemsVisualisation;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.abbatesting.LabsConfig;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class SearchMetricsData implements Serializable {

    public enum Action {
        SEARCH, VIP, LRP_CLICKOUT, ASQ, PHONE, VIP_CLICKOUT, BID, SMS
    }

    private static final String SEARCH_KEY = "search";
    private static String lastSelectedSearchVisualisation;
    /**
     * Shared and mutable: getExperiments hands out this same list, so a record serialized after
     * processLabsConfig runs again reports the new groups, not the ones in force when it was
     * built.
     */
    private static List<String> searchExperimentGroups = new ArrayList<>();
    private static final String PLATFORM = "ANDROID";

    public SearchMetricsQueryData query;
    public Action action;
    public String adType;
    public Integer absolutePosition;
    public Integer page;
    public String view;
    public String adUrn;


    //region Public Interface

    /**
     * Check if the search metrics abba test is enabled.
     *
     * @return True, if enabled. False otherwise.
     */
    public static boolean searchMetricsExperimentEnabled() {
        return MpApplication.getAbbaTestController().isInAbTest("AUR1375-android", false, "B", "A", "C");
    }

    public static SearchMetricsData forVipInSearch(final MpAd ad, final SearchParams searchParams, final Action action, final int absolutePosition) {
        SearchMetricsData searchMetricsData = new SearchMetricsData();
        searchMetricsData.query = SearchMetricsQueryData.forSearch(searchParams);
        searchMetricsData.action = action;
        // Reports the page as getPage() plus one, so page 0 is sent as 1.
        searchMetricsData.page = searchParams.getPage() + 1;
        // Falls back to the list visualisation's dimension until
        // updateLastSelectedSearchVisualisation has stored a value.
        searchMetricsData.view = lastSelectedSearchVisualisation == null ? ItemsVisualisation.LIST.analyticsCustomDimension : lastSelectedSearchVisualisation;

        if (ad != null) {
            searchMetricsData.adUrn = ad.getAdUrn();
            // The ad type is the first character of the URN, so a URN "m123" gives "m"; a null or
            // empty URN gives "" and never reaches substring.
            searchMetricsData.adType = TextUtils.isEmpty(searchMetricsData.adUrn) ? "" : searchMetricsData.adUrn.substring(0, 1);
        }

        // A negative position leaves the field null, and NON_NULL then drops it from the JSON;
        // position 0 is reported as 1.
        if (absolutePosition >= 0)
            searchMetricsData.absolutePosition = (1 + absolutePosition) ; // reported position is one-based

        return searchMetricsData;
    }

    public static void processLabsConfig(final LabsConfig labsInfo) {
        // Clears first, so a null config or one without groups leaves no stale entries from an
        // earlier call.
        searchExperimentGroups.clear();
        if(labsInfo == null || labsInfo.experimentGroups == null)
            return;

        final List<String> groups = labsInfo.experimentGroups.get(SEARCH_KEY);
        if (groups != null && labsInfo.abSwitches != null) {
            for (String group : groups) {
                // Each entry is "group.value", so group "g1" with switch "B" becomes "g1.B";
                // groups whose switch is missing or empty are skipped.
                String groupValue = labsInfo.abSwitches.get(group);
                if (!TextUtils.isEmpty(groupValue))
                    searchExperimentGroups.add(group + "." + groupValue);
            }
        }
    }

    public List<String> getExperiments() { return searchExperimentGroups; }
    public String getPlatform() { return PLATFORM; }
    public String getSessionId() { return MpSettings.getUniqueSessionId(); }

    /**
     * Static, so the value applies to every record built after this call.
     */
    public static void updateLastSelectedSearchVisualisation(String visualisation){
        lastSelectedSearchVisualisation = visualisation;
    }

    //endregion

    private SearchMetricsData() {}
}
