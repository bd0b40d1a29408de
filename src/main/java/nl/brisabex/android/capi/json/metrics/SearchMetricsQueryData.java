/*
 * Turns SearchParams into the query part of a search metrics record, and leaves out null fields
 * when it is written to JSON. forSearch copies the keyword and category, keeps the postcode only
 * if it validates, and scales the radius. It then flattens the attribute values, the start date
 * and three from/to ranges into one list of strings.
 */
package nl.brisabex.android.capi.json.metrics;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.utils.Utils;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class SearchMetricsQueryData {
    public List<String> attributes;
    public Integer categoryId;
    public String keywords;
    public String postcode;
    public Integer distance;

    private SearchMetricsQueryData() {
    }

    public static SearchMetricsQueryData forSearch(final SearchParams params) {
        SearchMetricsQueryData query = new SearchMetricsQueryData();
        query.keywords = params.getSearchTerm();
        query.categoryId = params.getMostDetailedCategoryId();
        final String postcode = params.getPostcode();
        // An empty or invalid postcode becomes null and so is left out of the JSON instead of
        // being sent as given.
        query.postcode = TextUtils.isEmpty(postcode) || !Utils.isValidPostcode(postcode)
                ? null : postcode;
        // A positive radius is multiplied by 1000, so 5 becomes 5000; zero or a negative radius
        // becomes 0, not null, so distance is always present.
        query.distance = params.getRadius() > 0 ? (params.getRadius() * 1000) : 0;
        query.attributes = convertAttributes(params);
        return query;
    }

    private static List<String> convertAttributes(final SearchParams params) {
        // Stays null only when params is null, which leaves attributes out of the JSON.
        ArrayList<String> attributesList = null;
        if (params != null) {
            attributesList = new ArrayList<>();
            Map<String, ArrayList<String>> attributes = params.getAttributes();
            if (attributes != null) {
                // The values of all attribute keys are merged into one list and the key names are
                // dropped; their order follows the map's iteration order.
                for (ArrayList<String> attrValues : attributes.values()) {
                    for (String attrValue : attrValues) {
                        attributesList.add(attrValue);
                    }
                }
            }

            final long fromStartDate = params.getFromStartDate();
            // The start date is added as a plain number string, and only when it is positive.
            if (fromStartDate > 0) {
                attributesList.add(fromStartDate + "");
            }

            addRangeEntry(attributesList, params.getFromPriceInCents(), params.getToPriceInCents());
            addRangeEntry(attributesList, params.getFromConstructionYear(), params.getToConstructionYear());
            addRangeEntry(attributesList, params.getFromKilometers(), params.getToKilometers());
        }
        return attributesList;
    }

    private static void addRangeEntry(ArrayList<String> attributesList, Integer from, Integer to) {
        // Writes "(from;to)" with an empty side for a null bound, so from 1000 and to null gives
        // "(1000;)"; when both bounds are null nothing is added.
        if (!(from == null && to == null))
            attributesList.add("(" + valueFor(from) + ";" + valueFor(to) + ")");
    }

    private static String valueFor(Integer val) {
        return val == null ? "" : val + "";
    }
}
