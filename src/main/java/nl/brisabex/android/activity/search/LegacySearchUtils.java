/*
 * Builds the two readable lines that summarise a search from its SearchParams, appending them into
 * StringBuilders that the caller owns. setLinesForSearchParams picks one of two layouts by whether
 * the search is limited to one user's ads. The first line gets the search term, a category or an
 * advertiser label. The second line gathers the category, the selected attribute names and values,
 * and the radius around a postcode or the user; in the general layout it also gets the price
 * range. Fragments after the first carry a ' | ' separator, so the order of the append calls
 * decides where separators fall.
 */
package nl.brisabex.android.activity.search;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import nl.brisabex.android.utils.PriceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.DisplayAttribute;

public class LegacySearchUtils {

    /**
     * Resolved once when the class is initialised, so the application context must already exist
     * by the first use of any method here.
     */
    private static final Context appContext = MpApplication.getAppContext();

    private LegacySearchUtils() {
    }

    private static void appendPrice(@NonNull final StringBuilder firstLine, @NonNull final SearchParams searchParams) {
        // Stops when there is no lower bound above zero and no upper bound; an upper bound of zero
        // still passes and is later shown as free.
        if ((searchParams.getFromPriceInCents() == null || searchParams.getFromPriceInCents() == 0)
                && searchParams.getToPriceInCents() == null) {
            // No from and to price specified.
            return;
        }
        // Append separator.
        if (firstLine.length() != 0) {
            // The separator is added only when earlier fragments already filled the line, so a
            // price alone starts the line without it.
            firstLine.append(" | " + appContext.getString(R.string.searchHistoryLabelPrice));
        } else {
            firstLine.append(appContext.getString(R.string.searchHistoryLabelPrice));
        }
        // Append price range.
        if (isZero(searchParams.getFromPriceInCents())) {
            // No lower bound: an upper bound of 0 gives the free label, while e.g. 2000 cents
            // gives the 'to' label followed by that price.
            if (isZero(searchParams.getToPriceInCents())) {
                firstLine.append(appContext.getString(R.string.priceTypeFree));
            } else {
                firstLine.append(appContext.getString(R.string.searchHistoryLabelPriceTo));
                firstLine.append(PriceUtils
                        .centsToEuroString(searchParams.getToPriceInCents()));
            }
        } else if (isZero(searchParams.getToPriceInCents())) {
            // Lower bound only, e.g. from 500 cents with no upper bound gives the 'from' label
            // followed by 500 cents formatted as euros.
            firstLine.append(appContext.getString(R.string.searchHistoryLabelPriceFrom));
            firstLine.append(PriceUtils
                    .centsToEuroString(searchParams.getFromPriceInCents()));
        } else if (isZero(searchParams.getFromPriceInCents())
                && isZero(searchParams.getToPriceInCents())) {
            firstLine.append(appContext.getString(R.string.priceTypeFree));
        } else {
            // Both bounds above zero: the two prices are joined by a dash, lower first.
            firstLine
                    .append(PriceUtils
                            .centsToEuroString(searchParams.getFromPriceInCents()));
            firstLine.append(" - ");
            firstLine.append(PriceUtils.centsToEuroString(searchParams.getToPriceInCents()));
        }
    }

    @NonNull
    private static String getAttributesString(@NonNull final SearchParams searchParams, final List<DisplayAttribute> searchAttributes) {
        return getAttributesStringWithGivenSeparator(searchParams, " | ", searchAttributes);
    }

    /**
     * Lists the selected attributes in the order of searchAttributes, not of the map. The first
     * match is prefixed by separator and later ones by ' | '. Each is written as its name,
     * followed by ': ' and the comma-joined matching value names when it has supported values.
     * Example with separator '' and selection {colour: [red, blue]}: 'Colour: Red, Blue'.
     * Unselected attributes and value ids with no supported value are skipped.
     */
    @NonNull
    private static String getAttributesStringWithGivenSeparator(@NonNull final SearchParams searchParams, final String separator, final List<DisplayAttribute> searchAttributes) {
        final Map<String, ArrayList<String>> attributesMap = searchParams.getAttributes();

        if (attributesMap == null || attributesMap.isEmpty()) {
            return "";
        }

        final StringBuilder stringBuilder = new StringBuilder("");
        // Append attribute data.
        if (searchAttributes == null) {
            return "";
        }
        boolean firstFound = false;
        for (final DisplayAttribute attribute : searchAttributes) {
            final List<String> valueIds = attributesMap.get(attribute.key);
            if (valueIds == null) {
                continue;
            }

            if (firstFound) {
                stringBuilder.append(" | ");
            } else {
                stringBuilder.append(separator);
                firstFound = true;
            }

            // Append attribute title.
            stringBuilder.append(attribute.name);

            if (attribute.supportedValues != null) {
                // Append attribute values
                stringBuilder.append(": ");
                boolean found = false;
                for (final String valueId : valueIds) {
                    for (final DisplayAttribute.Value value : attribute.supportedValues) {
                        if (value.id.equals(valueId)) {
                            if (found) {
                                stringBuilder.append(", ");
                            } else {
                                found = true;
                            }
                            stringBuilder.append(value.name);
                            // Stops at the first matching supported value, so each selected id
                            // adds at most one name.
                            break;
                        }
                    }
                }
            }

        }
        return stringBuilder.toString();
    }

    @NonNull
    private static String getLocationFromString(@NonNull final SearchParams searchParams) {
        // Postcode searches name the postcode as the origin; otherwise the 'you' label stands for
        // the user's own position.
        return searchParams.isPostcodeSearch() ? searchParams.getPostcode() : appContext.getString(R.string.searchHistoryLabelYou);
    }

    @NonNull
    private static String getRadiusString(@NonNull final SearchParams searchParams) {
        return getRadiusString(searchParams, true);
    }

    /**
     * Null counts as zero, so an unset bound and a zero bound read the same.
     */
    private static boolean isZero(final Integer integer) {
        return integer == null || integer == 0;
    }

    public static void setLinesForSearchParams(@NonNull final StringBuilder firstLine, @NonNull final StringBuilder secondLine, @NonNull final SearchParams searchParams, final List<DisplayAttribute> attributes) {
        // A non-empty user id means the search is limited to one advertiser's ads and gets the
        // advertiser layout.
        if (TextUtils.isEmpty(searchParams.getUserId())) {
            setLinesForSearchParamsNonSoi(firstLine, secondLine, searchParams, attributes);
        } else {
            setLinesForSearchParamsSoi(firstLine, secondLine, searchParams, attributes);
        }
    }

    private static void setLinesForSearchParamsNonSoi(@NonNull final StringBuilder firstLine, @NonNull final StringBuilder secondLine, @NonNull final SearchParams searchParams, final List<DisplayAttribute> attributes) {
        final String categoryName = searchParams.getMostDetailedCategory();
        final String attributesZippedString;

        // Append search term
        if (TextUtils.isEmpty(searchParams.getSearchTerm())) {
            // Append most detailed category name.
            firstLine.append(categoryName);
            // The category already heads the first line, so attributes start without a separator
            // and the radius gets ' | ' only when attributes wrote something; e.g. no attributes
            // and radius 10 start the second line with the range label directly.
            attributesZippedString = getAttributesStringWithGivenSeparator(searchParams, "", attributes);
            // Append attributes and radius.
            secondLine.append(attributesZippedString);
            secondLine.append(getRadiusString(searchParams,
                    !TextUtils.isEmpty(attributesZippedString)));
            // Append price
            appendPrice(secondLine, searchParams);

        } else {
            firstLine.append(searchParams.getSearchTerm());

            // Without a category the second line opens with the all-groups label, so the radius
            // after it always carries a separator.
            if (TextUtils.isEmpty(categoryName)) {
                // Append searching for "all parts groups"
                secondLine.append(MpApplication.getAppContext().getString(R.string.recentSearchesAllGroups));
                // Append radius.
                secondLine.append(getRadiusString(searchParams));
            } else {
                // Append search in category
                secondLine.append(appContext.getString(R.string.searchHistoryLabelInCategory));

                // Append most detailed category name.
                secondLine.append(categoryName);

                // Append attributes.
                attributesZippedString = getAttributesString(searchParams, attributes);
                secondLine.append(attributesZippedString);
                // Append radius.
                secondLine.append(getRadiusString(searchParams));
            }
            // Append price
            appendPrice(secondLine, searchParams);
        }
    }

    private static void setLinesForSearchParamsSoi(@NonNull final StringBuilder firstLine, @NonNull final StringBuilder secondLine, @NonNull final SearchParams searchParams, final List<DisplayAttribute> attributes) {
        final String categoryName = searchParams.getMostDetailedCategory();
        // Computed once with the ' | ' separator, since in this layout attributes always follow a
        // category name.
        final String attributesZippedString = getAttributesString(searchParams, attributes);

        // Append search term
        if (TextUtils.isEmpty(searchParams.getSearchTerm())) {
            // With no search term the first line names the advertiser through a format string;
            // neither branch of this layout appends a price.
            firstLine.append(appContext.getString(R.string.searchHistoryLabelAllAdsFromFormat, searchParams.getUserName()));

            if (TextUtils.isEmpty(categoryName)) {
                secondLine.append(getRadiusString(searchParams));
            } else {
                // Append search in category
                secondLine.append(appContext.getString(R.string.searchHistoryLabelInCategory));

                // Append most detailed category name.
                secondLine.append(categoryName);

                // Append attributes.
                secondLine.append(attributesZippedString);
                // Append radius.
                secondLine.append(getRadiusString(searchParams));
            }
        } else {
            firstLine.append(searchParams.getSearchTerm());
            if (TextUtils.isEmpty(categoryName)) {
                // Search term without a category: the second line shows the advertiser label and
                // name, then the radius.
                secondLine.append(appContext.getString(R.string.searchHistoryLabelAdvertiser));
                secondLine.append(searchParams.getUserName());
                // Append radius.
                secondLine.append(getRadiusString(searchParams));
            } else {
                // Append advertiser info.
                secondLine.append(appContext.getString(R.string.searchHistoryLabelAdvertiser));
                secondLine.append(searchParams.getUserName());
                // Append search in category.
                secondLine.append(appContext.getString(R.string.searchHistoryLabelInCategory));
                // Append most detailed category name.
                secondLine.append(categoryName);
                // Append attributes.
                secondLine.append(attributesZippedString);
                // Append radius.
                secondLine.append(getRadiusString(searchParams));
            }
        }
    }

    @NonNull
    public static String getRadiusString(@NonNull final SearchParams searchParams, final boolean appendSeperator) {
        // A radius below 1 means no distance limit, so nothing is returned, not even a separator.
        // Otherwise, e.g. radius 5 on a postcode search, the result is the optional ' | ', the
        // range label and the distance text formatted with 5 and the postcode.
        if (searchParams.getRadius() < 1) {
            return "";
        } else {
            final StringBuilder stringBuilder = new StringBuilder((appendSeperator ? " | " : ""));
            stringBuilder.append(appContext.getString(R.string.searchHistoryLabelRangeWithin));
            stringBuilder.append(appContext.getString(R.string.searchHistoryLabelDistanceFromLocation, searchParams.getRadius(), getLocationFromString(searchParams)));

            return stringBuilder.toString();
        }
    }
}
