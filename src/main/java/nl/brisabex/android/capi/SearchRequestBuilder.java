/*
 * Turns a SearchParams object into a query-string fragment for a search request. Each parameter is
 * prefixed with '&' so the fragment can be appended to a base URL. buildSearchParams is the entry
 * point: it appends text, category, price, year, mileage, seller, paging and radius filters, then
 * takes a location part from getDistanceSearchParams, attribute filters from appendAttributeParams
 * and ordering from getSortParams, and ends with any map bounds. The device location is read only
 * when neither coordinates nor a usable postcode are set. Every method is static and nothing is
 * kept between calls.
 */
package nl.brisabex.android.capi;

import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLngBounds;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.utils.PostcodeUtils;

public class SearchRequestBuilder {
    private static final String ASCENDING  = "ASCENDING";
    private static final String DESCENDING = "DESCENDING";

    /**
     * Builds the fragment in a fixed order and leaves out any parameter whose value is unset
     * (null, empty or not positive); showListings and size are always written, so the result
     * always starts with '&'. ignoreGpsLocation only matters when the radius is negative, and
     * isMapSearch drops the page parameter. If the search term or postcode cannot be URL-encoded,
     * an IllegalArgumentException is thrown.
     */
    public static String buildSearchParams(SearchParams searchParams, boolean ignoreGpsLocation, boolean isMapSearch) {
        StringBuilder result = new StringBuilder();

        if (!TextUtils.isEmpty(searchParams.getSearchTerm())) {
            try {
                // The term is URL-encoded so spaces and reserved characters survive the query
                // string; searchOnTitleAndDescription is only sent together with a term.
                result.append("&q=").append(URLEncoder.encode(searchParams.getSearchTerm(), "UTF-8"));
                result.append("&searchOnTitleAndDescription=").append(searchParams.isSearchOnTitleAndDescription());
            } catch (UnsupportedEncodingException e) {
                if (MpApplication.LOGGING_ERROR_LEVEL_ENABLED) {
                    Log.e("MpApp", "buildSearchParams(): unable to encode search term = " + searchParams.getSearchTerm() + ", exception = ", e);
                }
                throw new IllegalArgumentException(e);
            }
        }

        result.append("&showListings=").append(searchParams.isShowListings());

        // A sub-category wins over the main category, and both use the same categoryId key, so at
        // most one is sent; ids of zero or below mean no category filter.
        if (searchParams.getSubCategoryId() > 0) {
            result.append("&categoryId=").append(searchParams.getSubCategoryId());
        } else if (searchParams.getMainCategoryId() > 0) {
            result.append("&categoryId=").append(searchParams.getMainCategoryId());
        }

        // Each range bound below is optional and independent of its partner, so a one-sided range
        // such as only a minimum price is possible.
        if (searchParams.getFromPriceInCents() != null) {
            result.append("&minPrice=").append(searchParams.getFromPriceInCents());
        }
        if (searchParams.getToPriceInCents() != null) {
            result.append("&maxPrice=").append(searchParams.getToPriceInCents());
        }
        if (searchParams.getFromConstructionYear() != null) {
            result.append("&yearFrom=").append(searchParams.getFromConstructionYear());
        }
        if (searchParams.getToConstructionYear() != null) {
            result.append("&yearTo=").append(searchParams.getToConstructionYear());
        }
        if (searchParams.getFromKilometers() != null) {
            result.append("&mileageFrom=").append(searchParams.getFromKilometers());
        }
        if (searchParams.getToKilometers() != null) {
            result.append("&mileageTo=").append(searchParams.getToKilometers());
        }
        if (!TextUtils.isEmpty(searchParams.getUserId())) {
            result.append("&sellerId=").append(searchParams.getUserId());
        }

        if (!isMapSearch) {
            // getPage() is zero-based while the request page is one-based: page 0 is sent as
            // &page=1.
            result.append("&page=").append(searchParams.getPage() + 1);
        }

        // The page size is fixed at 30 results per request.
        result.append("&size=").append(30);

        if (searchParams.getRadius() > 0) {
            // The radius is multiplied by 1000 for the metre parameter, so a radius of 5 becomes
            // &distanceInMeter=5000.
            result.append(String.format("&distanceInMeter=%d", searchParams.getRadius() * 1000));
        }

        long fromStartDate = searchParams.getFromStartDate();
        if (fromStartDate > 0) {
            result.append("&startDateFrom=").append(fromStartDate);
        }

        // The flag passed here is true only when the caller asked to ignore GPS and the radius is
        // negative; in that case the device location is not used as a fallback. A null result adds
        // no location parameter.
        String locationParams = getDistanceSearchParams(searchParams, ignoreGpsLocation && searchParams.getRadius() < 0);
        if (locationParams != null) {
            result.append(locationParams);
        }

        if (searchParams.isOutletSearch()) {
            result.append("&outletSearch=true");
        }

        // getAttributes() must not be null here; an empty map adds nothing.
        appendAttributeParams(result, searchParams.getAttributes());

        result.append(getSortParams(searchParams));

        // When map bounds are set, the visible area is sent as its south-west and north-east
        // corners, followed by the cluster distance.
        LatLngBounds mapBounds = searchParams.getMapBounds();
        if (mapBounds != null) {
            result.append("&left_bottom_latitude=").append(mapBounds.southwest.latitude);
            result.append("&left_bottom_longitude=").append(mapBounds.southwest.longitude);
            result.append("&right_top_latitude=").append(mapBounds.northeast.latitude);
            result.append("&right_top_longitude=").append(mapBounds.northeast.longitude);

            result.append("&distance_between_clusters=").append(searchParams.getClusterDistance());

        }


        return result.toString();
    }

    /**
     * Writes one &attr[key]=value pair per value, so an attribute with several values repeats its
     * key: key colour with values red and blue gives &attr[colour]=red&attr[colour]=blue.
     */
    private static void appendAttributeParams(StringBuilder result, Map<String, ArrayList<String>> attributes) {
        for (Map.Entry<String, ArrayList<String>> group : attributes.entrySet()) {

            for (String value : group.getValue()) {
                result.append(String.format("&attr[%s]=%s", group.getKey(), value));
            }
        }
    }

    /**
     * Picks one location source in priority order. First come explicit coordinates, with a
     * postcode added when PostcodeUtils can extract one. Next comes the postcode alone, for a
     * postcode search whose postcode passes isValidForSearch. Last comes the current device
     * location, unless preferMapLocation is set. Returns null when no source applies, including
     * when the provider has no location.
     */
    private static String getDistanceSearchParams(SearchParams searchParams, boolean preferMapLocation) {
        String params = null;
        String postcode;

        if (searchParams.getLatitude() != null && searchParams.getLongitude() != null) {
            postcode = PostcodeUtils.extractPostcode(searchParams.getPostcode());
            if (postcode != null) {
                // Locale.US keeps a dot as the decimal separator whatever the device locale; %f
                // writes six decimals, so 52.37 becomes 52.370000.
                params = String.format(Locale.US, "&latitude=%f&longitude=%f&postcode=%s", searchParams.getLatitude(), searchParams.getLongitude(), postcode);
            } else {
                params = String.format(Locale.US, "&latitude=%f&longitude=%f", searchParams.getLatitude(), searchParams.getLongitude());
            }
        } else if (searchParams.isPostcodeSearch() && PostcodeUtils.isValidForSearch(searchParams.getPostcode())) {
            try {
                // Unlike the coordinate branch, this sends the raw postcode URL-encoded, not the
                // value extracted by PostcodeUtils.
                params = String.format("&postcode=%s", URLEncoder.encode(searchParams.getPostcode(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                if (MpApplication.LOGGING_ERROR_LEVEL_ENABLED) {
                    Log.e("MpApp", "buildSearchParams(): unable to encode zipcode = " + searchParams.getSearchTerm() + ", exception = ", e);
                }
                throw new IllegalArgumentException(e);
            }
        } else if (!preferMapLocation) {

            Location location = MpDataModel.getInstance().getLocationProvider().getLocation();

            if (location != null) {
                params = String.format(Locale.US,
                        "&latitude=%f&longitude=%f",
                        location.getLatitude(),
                        location.getLongitude());
            }
        }
        return params;
    }

    /**
     * Maps the sort order to a sortBy/sortOrder pair, with date sorting sent under the DEFAULT
     * key; any order without a case here yields an empty string, so no sort parameters are sent.
     */
    private static String getSortParams(SearchParams searchParams) {   
        String sortParams;
        String generic = "&sortBy=%s&sortOrder=%s";
        switch (searchParams.getSortOrder()) {
        case PRICE_DESCENDING:
            sortParams = String.format(generic, "PRICE", DESCENDING);
            break;
        case PRICE_ASCENDING:
            sortParams = String.format(generic, "PRICE", ASCENDING);
            break;
        case DATE_DESCENDING:
            sortParams = String.format(generic, "DEFAULT", DESCENDING);
            break;
        case DATE_ASCENDING:
            sortParams = String.format(generic, "DEFAULT", ASCENDING);
            break;
        case DISTANCE_DESCENDING:
            sortParams = String.format(generic, "LOCATION", DESCENDING);
            break;
        case DISTANCE_ASCENDING:
            sortParams = String.format(generic, "LOCATION", ASCENDING);
            break;
        case MILEAGE_DESCENDING:
            sortParams = String.format(generic, "MILEAGE", DESCENDING);
            break;
        case MILEAGE_ASCENDING:
            sortParams = String.format(generic, "MILEAGE", ASCENDING);
            break;
        case CONSTRUCTION_YEAR_DESCENDING:
            sortParams = String.format(generic, "CONSTRUCTION_YEAR", DESCENDING);
            break;
        case CONSTRUCTION_YEAR_ASCENDING:
            sortParams = String.format(generic, "CONSTRUCTION_YEAR", ASCENDING);
            break;
        default:
            sortParams = "";      
        }

        return sortParams;
    }
}
