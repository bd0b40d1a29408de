/*
 * Writes the criteria of a SearchParams as query parameters onto a Uri.Builder supplied by the
 * caller, then builds the Uri. compose calls one helper per criterion in a fixed order, so the
 * parameters appear in that order. Each helper leaves its parameter out when the value is unset or
 * outside its accepted range, so only active criteria reach the query. Selected attributes are
 * mapped to their types through the search result's attribute list and sent as repeated
 * 'attributes' parameters.
 */
package nl.brisabex.android.activity.search;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.android.core.utils.PostcodeUtils;
import com.evtetec.android.core.utils.PriceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.capi.json.JsonSearchResult;

public class SearchUriBuilder {

    private static void appendAttributeValue(@NonNull final Uri.Builder uriBuilder, @NonNull final JsonSearchResult.AttributeType attributeType, @NonNull final String selected) {
        // Each value becomes its own 'attributes' parameter of the form type,value, so several
        // selected values repeat the key.
        uriBuilder.appendQueryParameter("attributes", attributeType.toValue().concat(",").concat(selected));
    }

    /**
     * Selected keys are matched against search attribute ids. A key with no matching attribute
     * adds nothing, and no key adds anything when searchAttributes is null. The inner break stops
     * at the first attribute with that id.
     */
    private static void appendAttributes(@NonNull final Uri.Builder uriBuilder, @NonNull final Map<String, ArrayList<String>> selectedAttributes, @Nullable final List<JsonSearchResult.SearchAttribute> searchAttributes) {
        if (searchAttributes != null) {
            for (final Map.Entry<String, ArrayList<String>> entry : selectedAttributes.entrySet()) {
                final String key = entry.getKey();
                final ArrayList<String> values = entry.getValue();
                for (final JsonSearchResult.SearchAttribute searchAttribute : searchAttributes) {
                    if (searchAttribute.id.equals(key)) {
                        for (final String value : values) {
                            appendAttributeValue(uriBuilder, searchAttribute.attributeType, value);
                        }
                        break;
                    }
                }
            }
        }
    }

    private static void appendCategory(@NonNull final Uri.Builder uriBuilder, final int categoryId) {
        // Zero or a negative id means no category and adds no parameter.
        if (categoryId > 0) {
            uriBuilder.appendQueryParameter("categoryId", "" + categoryId);
        }
    }

    private static void appendConstructionYearRange(final @NonNull Uri.Builder uriBuilder, final Integer fromConstructionYear, final Integer toConstructionYear) {
        appendIntegerValue(uriBuilder, fromConstructionYear, "yearFrom");
        appendIntegerValue(uriBuilder, toConstructionYear, "yearTo");
    }

    private static void appendIntegerValue(@NonNull final Uri.Builder uriBuilder, @Nullable final Integer value, final String key) {
        // Zero is sent, unlike the category id; null and negatives are left out.
        if (value != null && value >= 0) {
            uriBuilder.appendQueryParameter(key, value.toString());
        }
    }

    private static void appendLocationData(@NonNull final Uri.Builder uriBuilder, final int radiusInKm, final String postcode, final boolean sortsOnDistance) {
        // Location is sent only with a postcode plus either a radius or a distance sort; with
        // radius 0 and a distance sort only the postcode is sent.
        if (!TextUtils.isEmpty(postcode) && (radiusInKm > 0 || sortsOnDistance)) {
            // Kilometres are converted to metres, e.g. a radius of 5 is sent as distance 5000.
            if (radiusInKm > 0) {
                // Radius needs to be specified in meters.
                uriBuilder.appendQueryParameter("distance", "" + radiusInKm * 1000);
            }
            final String extractedPostcode = PostcodeUtils.extractPostcode(postcode);
            // The postcode parameter is added only when extraction yields text.
            if (!TextUtils.isEmpty(extractedPostcode)) {
                uriBuilder.appendQueryParameter("postcode", extractedPostcode);
            }

        }
    }

    private static void appendMileageRange(@NonNull final Uri.Builder uriBuilder, final Integer fromKilometers, final Integer toKilometers) {
        appendIntegerValue(uriBuilder, fromKilometers, "mileageFrom");
        appendIntegerValue(uriBuilder, toKilometers, "mileageTo");
    }

    private static void appendPriceRange(@NonNull final Uri.Builder uriBuilder, @Nullable final Integer fromPriceInCents, @Nullable final Integer toPriceInCents) {
        // Zero bounds are sent, so a range of 0 to 0 reaches the query; null or negative cents are
        // left out.
        if (fromPriceInCents != null && fromPriceInCents >= 0) {
            uriBuilder.appendQueryParameter("priceFrom", PriceUtils.centsToEuros(fromPriceInCents));
        }
        if (toPriceInCents != null && toPriceInCents >= 0) {
            uriBuilder.appendQueryParameter("priceTo", PriceUtils.centsToEuros(toPriceInCents));
        }
    }

    private static void appendSearchTerm(@NonNull final Uri.Builder uriBuilder, final String searchTerm, final boolean searchOnTitleAndDescription) {
        if (!TextUtils.isEmpty(searchTerm)) {
            uriBuilder.appendQueryParameter("query", searchTerm);
            // The title-and-description flag is sent only together with a query term.
            uriBuilder.appendQueryParameter("searchOnTitleAndDescription", "" + searchOnTitleAndDescription);
        }
    }

    private static void appendSortOrder(Uri.Builder uriBuilder, SearchParams.SortOrder sortOrder) {
    }

    private static void appendStartDateFrom(@NonNull final Uri.Builder uriBuilder, final long startDateFromMsec) {
        // Only a positive millisecond timestamp is sent.
        if (startDateFromMsec > 0) {
            uriBuilder.appendQueryParameter("startDateFrom", "" + startDateFromMsec);
        }
    }

    private static void appendUserId(@NonNull final Uri.Builder uriBuilder, final String userId) {
        if (!TextUtils.isEmpty(userId)) {
            uriBuilder.appendQueryParameter("sellerId", userId);
        }
    }

    /**
     * Fills uriBuilder in place and returns its build; parameters already on the builder stay and
     * come first.
     */
    private static Uri compose(@NonNull final Uri.Builder uriBuilder, @NonNull final SearchParams searchParams, final List<JsonSearchResult.SearchAttribute> attributes) {
        appendSearchTerm(uriBuilder, searchParams.getSearchTerm(), searchParams.isSearchOnTitleAndDescription());
        appendCategory(uriBuilder, searchParams.getMostDetailedCategoryId());
        appendUserId(uriBuilder, searchParams.getUserId());
        appendPriceRange(uriBuilder, searchParams.getFromPriceInCents(), searchParams.getToPriceInCents());
        appendConstructionYearRange(uriBuilder, searchParams.getFromConstructionYear(), searchParams.getToConstructionYear());
        appendMileageRange(uriBuilder, searchParams.getFromKilometers(), searchParams.getToKilometers());
        // The sort order's distance flag lets the postcode through even when the radius is 0.
        appendLocationData(uriBuilder, searchParams.getRadius(), PostcodeUtils.extractPostcode(searchParams.getPostcode()), searchParams.getSortOrder().isDistanceRelated());
        appendAttributes(uriBuilder, searchParams.getAttributes(), attributes);
        appendStartDateFrom(uriBuilder, searchParams.getFromStartDate());
        appendSortOrder(uriBuilder, searchParams.getSortOrder());

        return uriBuilder.build();
    }
}
