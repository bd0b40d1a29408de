/*
 * Builds a SearchParams from the query parameters of a deeplink Uri. parse creates one
 * SearchParams and fills it in a fixed sequence (term, title/description flag, seller, price,
 * year, mileage, distance and postcode), then passes the same object to parseCategory,
 * parseAttributes and parseStartDate, which each write into it. Integer parameters go through
 * getIntQueryParam, whose -1 fallback doubles as the "absent" marker. Missing or unparseable
 * values never throw: they leave a field unset or pass null as a range bound.
 */
package nl.brisabex.android.activity.search;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.evtetec.android.core.base.BaseConstants;
import com.evtetec.android.feature.search.data.RangeAttributeBody;

import java.text.NumberFormat;
import java.text.ParseException;

import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.SearchNonAttributeEnum;
import nl.brisabex.android.utils.CategoryCache;
import nl.brisabex.android.utils.PostcodeUtils;
import nl.brisabex.android.utils.PriceUtils;

import org.koin.java.KoinJavaComponent;

/**
 * Parses search parameters from a deeplink Uri.
 */
public class SearchUriParser {

    /**
     * Boolean.parseBoolean gives true only for "true" in any case, so a present value such as
     * "yes" or "1" yields false, not defaultValue.
     */
    private static boolean getBooleanQueryParam(@NonNull Uri uri, @NonNull String key, boolean defaultValue) {
        final String param = uri.getQueryParameter(key);
        if (param == null) {
            return defaultValue;
        }
        try {
            return Boolean.parseBoolean(param);
        } catch (final NumberFormatException ignored) {
            return defaultValue;
        }
    }

    private static int getIntQueryParam(@NonNull Uri uri, @NonNull String key, int defaultValue) {

        final String param = uri.getQueryParameter(key);
        if (param == null) {
            return defaultValue;
        }
        try {
            // Numbers are parsed with the locale from BaseConstants, so its grouping and decimal
            // separators apply. Parsing stops at the first character it can't use, so "12km" gives
            // 12, and intValue truncates a fraction. A string with no leading number throws
            // ParseException and gets defaultValue.
            return NumberFormat.getNumberInstance(BaseConstants.INSTANCE.getLOCALE_DUTCH()).parse(param).intValue();
        } catch (final ParseException e) {
            return defaultValue;
        }
    }

    private static Integer getIntegerQueryParam(@NonNull Uri uri, @NonNull String key, Integer defaultValue) {

        // -1 is the "missing" sign here, so a literal "-1" in the Uri also returns defaultValue.
        final int result = getIntQueryParam(uri, key, -1);
        if (result != -1) {
            return result;
        }
        return defaultValue;
    }

    /**
     * Create search parameters based on the incoming Uri.
     *
     * @param uri Uri to retrieve search parameters from.
     * @return search parameters
     */
    @NonNull
    public static SearchParams parse(@NonNull final Uri uri) {

        final SearchParams searchParams = new SearchParams();

        /* The query */
        final String query = uri.getQueryParameter("query");
        // The term is null when "query" is absent.
        searchParams.setSearchTerm(query);

        /* Which fields to search in */
        final boolean searchOnTitleAndDescription = getBooleanQueryParam(uri, "searchOnTitleAndDescription", false);
        searchParams.setSearchOnTitleAndDescription(searchOnTitleAndDescription);

        /* User id */
        final String userId = uri.getQueryParameter("sellerId");
        searchParams.setUserId(userId);

        /* Price */
        final String priceRangeFrom = uri.getQueryParameter("priceFrom");
        final String priceRangeTo = uri.getQueryParameter("priceTo");

        // null is passed as the fallback, so each price bound stays null unless PriceUtils
        // produces a value.
        final Integer from = PriceUtils.fromFormattedStringToCents(priceRangeFrom, null);
        final Integer to = PriceUtils.fromFormattedStringToCents(priceRangeTo, null);

        searchParams.setPriceRangeInCents(from, to);

        /* Year */
        final Integer yearRangeFrom = getIntegerQueryParam(uri,
                "yearFrom", null);
        final Integer yearRangeTo = getIntegerQueryParam(uri,
                "yearTo", null);
        // The year range is always set, even when both bounds are null.
        searchParams.setRangeAttribute(new RangeAttributeBody(
                SearchNonAttributeEnum.ATTRIBUTE_CONSTRUCTION_YEAR.getKey(),
                yearRangeFrom,
                yearRangeTo));

        /* Mileage */
        final Integer mileageRangeFrom = getIntegerQueryParam(uri,
                "mileageFrom", null);
        final Integer mileageRangeTo = getIntegerQueryParam(uri,
                "mileageTo", null);
        // Each mileage bound is null when absent, unparseable or equal to -1.
        searchParams.setKilometerRange(mileageRangeFrom, mileageRangeTo);

        /* Distance, given in meters and stored in kilometers */
        final int distance = getIntQueryParam(uri, "distance", -1);
        if (distance != -1) {
            // Integer division drops the remainder: 2500 m becomes 2 km and 999 m becomes 0.
            searchParams.setRadius(distance / 1000);
        }

        final String postcode = uri.getQueryParameter("postcode");
        // Only a postcode that passes isValidForSyi is stored, and it is stored in the form
        // prepareForStoring returns.
        if (PostcodeUtils.isValidForSyi(postcode)) {
            searchParams.setPostcode(PostcodeUtils.prepareForStoring(postcode));
        }

        /* Category */
        parseCategory(searchParams, uri);

        /* Attributes */
        parseAttributes(searchParams, uri);

        parseStartDate(searchParams, uri);

        return searchParams;
    }

    private static void parseAttributes(@NonNull SearchParams searchParams, @NonNull Uri uri) {
        // The parameter may repeat. Each value must hold at least one comma: "a,b" adds attribute
        // "a" with value "b", and "a" alone is ignored.
        for (String attribute : uri.getQueryParameters("attributes")) {
            // Only the first two parts are used, so "a,b,c" adds "a" with "b". String.split drops
            // trailing empty parts, so "a," has length 1 and is ignored.
            final String[] attributeParts = attribute.split(",");
            if (attributeParts.length >= 2) {
                searchParams.addAttribute(attributeParts[0], attributeParts[1]);
            }
        }
    }

    public static void parseCategory(@NonNull SearchParams searchParams, @NonNull Uri uri) {
        // The category cache is looked up only when a categoryId was given. An id missing from the
        // cache leaves the category unset.
        final int categoryId = getIntQueryParam(uri, "categoryId", -1);
        if (categoryId != -1) {
            final CategoryCache categoryCache = KoinJavaComponent.<CategoryCache>get(CategoryCache.class);
            final MpCategory category = categoryCache.getCachedCategory(categoryId);
            if (category != null) {
                searchParams.setCategory(category);
            }
        }
    }

    private static void parseStartDate(@NonNull SearchParams searchParams, @NonNull Uri uri) {
        final String paramStartDateFrom = uri.getQueryParameter("startDateFrom");
        if (paramStartDateFrom != null) {
            try {
                // Long.parseLong is strict, so any non-digit text is swallowed by the catch below.
                // Zero and negative values are also ignored.
                final long startDate = Long.parseLong(paramStartDateFrom);
                if (startDate > 0) {
                    searchParams.setPlacedSinceSelection(SearchParams.PlacedSince.PICK_DATE, startDate);
                }
            } catch (final NumberFormatException ignored) {
            }
        }
    }
}
