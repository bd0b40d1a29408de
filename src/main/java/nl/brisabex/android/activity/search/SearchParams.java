package nl.brisabex.android.activity.search;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import nl.brisabex.android.datamodel.MpCategory;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.MpCrashAnalytics;
import nl.brisabex.android.utils.CategoryCache;
import nl.brisabex.android.features.placing.syi.syi.CategorySelectionHelper;
import com.evtetec.android.feature.search.data.RangeAttributeBody;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import nl.brisabex.android.MpApplication;

import org.koin.java.KoinJavaComponent;

import com.evtetec.android.core.utils.formatter.DateFormatter;
import timber.log.Timber;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import unnamed.NativeAttribute;
import unnamed.NativeAttributeList;
import unnamed.NativeAdvertisementRequest;
import nl.brisabex.android.R;

/**
 * Class to store the search parameters.
 */
public class SearchParams implements Cloneable, Serializable {
    /**
     * The id for the root category.
     */
    public static final int ROOT_CATEGORY_ID = 0;
    /**
     * Token for splitting search params string.
     */
    private static final String SPLITTER_TOKEN = "<::>";
    /**
     * The id of this search, if any, used when this search was performed before.
     */
    public String id;

    /**
     * The search term.
     */
    private String searchTerm = "";

    /**
     * set to true, if auto correction should be done
     */
    private boolean allowAutoCorrectSpelling = true;

    /**
     * The main category id, if any.
     */
    private int mainCategoryId = 0;

    /**
     * The name of the main category.
     */
    private String mainCategoryName;

    /**
     * The sub category id, if any.
     */
    private int subCategoryId = 0;

    /**
     * The name of the sub category.
     */
    @Nullable
    private String subCategoryName;

    /**
     * The product attributes, if any.
     */
    @NonNull
    private Map<String, ArrayList<String>> attributes = new HashMap<>();

    /**
     * The range attributes, if any.
     */
    private ArrayList<RangeAttributeBody> rangeAttributes = new ArrayList<RangeAttributeBody>();

    /**
     * The search radius, if any.
     */
    private int radius = -1;

    /**
     * The latitude, if any.
     */
    private Double latitude;

    /**
     * The longitude, if any.
     */
    private Double longitude;

    /**
     * The north east latitude of the map bounds.
     */
    @Nullable
    private Double mapneBoundLat;

    /**
     * The north east longitude of the map bounds.
     */
    @Nullable
    private Double mapneBoundLng;

    /**
     * The south west latitude of the map bounds.
     */
    @Nullable
    private Double mapswBoundLat;

    /**
     * The south west longitude of the map bounds.
     */
    @Nullable
    private Double mapswBoundLng;

    /**
     * the needed distance between clusters
     */
    private double clusterDistance;

    /**
     * amount of available tiles in the last row of the results
     */
    private int availableTilesInLastRow;

    /**
     * Flag indicating if a postcode is used for the search.
     */
    private boolean isPostcodeSearch = false;

    /**
     * The postcode, if any.
     */
    private String postcode;

    /**
     * The minimum price range in cents, if any.
     */
    @Nullable
    private Integer fromPriceInCents;

    /**
     * The maximum price range in cents, if any.
     */
    @Nullable
    private Integer toPriceInCents;

    /**
     * Minimum kilometer count for refine with kilometers.
     */
    @Nullable
    private Integer fromKilometers;

    /**
     * Maximum kilometer count for refine with kilometers.
     */
    @Nullable
    private Integer toKilometers;

    /**
     * Minimum construction year for refine with construction year.
     */
    @Nullable
    private Integer fromConstructionYear;

    /**
     * Maximum construction year for refine with construction year.
     */
    @Nullable
    private Integer toConstructionYear;

    /**
     * Selection of placed date of ads.
     */
    @NonNull
    private PlacedSinceSelection placedSinceSelection = new PlacedSinceSelection();

    /**
     * Selection of language configuration, if any
     */
    @Nullable
    private List<String> languageSelection = new ArrayList<String>();

    /**
     * The current page.
     */
    private int page = 0;

    /**
     * Flag to indicate if it's search on the overview page or a refine search.
     */
    public boolean isARefineSearch;

    /**
     * Flag to indicate if it's a car search.
     */
    private boolean isCarSearch = false;

    /**
     * Flag to indicate if it's a search in the outlet (ads of business sellers on sale).
     */
    private boolean isOutletSearch = false;

    /**
     * Flag to indicate if it's a cars L1 search.
     */
    private boolean isCarsL1Search = false;

    /**
     * String to display for this search.
     */
    private String displayString = "";

    /**
     * The user id.
     */
    private String userId;

    /**
     * The user name.
     */
    private String userName;

    /**
     * The sort order of the items.
     */
    private SortOrder sortOrder = SortOrder.DEFAULT;

    /**
     * Show listings on map.
     */
    private boolean showListings = true;

    /**
     * Show relevant items on map.
     */
    private boolean showRelevantItems = false;

    /**
     * When did the user last dismiss the LRP disclaimer
     */
    private long lrpDisclaimerDismissTime = 0;

    /**
     * Are we searching on title and description?
     */
    private boolean searchOnTitleAndDescription;

    /**
     * Saved search id.
     */
    private String savedSearchId;

    /**
     * Timestamp of the search.
     */
    public long searchTimestamp;

    /**
     * User segments to override defaults in the UI.
     */
    private List<String> userSegments = null;

    /**
     * Constructor for search on title and description.
     *
     * @param isCarSearch Flag to indicate if it's a car search.
     */
    public SearchParams(final boolean isCarSearch) {
        // Both constructors turn on search in title and description. The field default alone would
        // leave it false.
        this.isCarSearch = isCarSearch;
        searchOnTitleAndDescription = true;
    }

    /**
     * Constructor.
     */
    public SearchParams() {
        searchOnTitleAndDescription = true;
    }

    // --------------------------------------------------------------------------------------------
    // SETTERS/GETTERS
    // --------------------------------------------------------------------------------------------

    /**
     * Returns the GA event category for a search action.
     *
     * @param isMap       the viewmode
     * @param searchState the search state
     * @return the GA event category for a search action.
     */
    @NonNull
    public static GAEventCategory getGaEventCategory(final boolean isMap, @Nullable final SearchSession searchState) {
        // A missing search state is handled like missing params, which gives LR_SEARCH unless this
        // is the map view.
        return getGaEventCategory(isMap, searchState == null ? null : searchState.searchParams);
    }


    /**
     * Returns the GA event category for a searchparam
     *
     * @param isMap        the viewmode
     * @param searchParams the search params
     * @return the GA event category for a search action.
     */
    @NonNull
    public static GAEventCategory getGaEventCategory(final boolean isMap, @Nullable final SearchParams searchParams) {
        // The map view takes precedence over the search kind.
        if (isMap) {
            return GAEventCategory.LR_MAP;
        }
        if (searchParams != null) {
            // A seller search wins over a search term. Only then does the presence of a term
            // decide between search and browse.
            if (searchParams.isSoiSearch()) {
                return GAEventCategory.LR_SOI;
            } else if (searchParams.hasSearchTerm()) {
                return GAEventCategory.LR_SEARCH;
            } else {
                return GAEventCategory.LR_BROWSE;
            }
        }
        // Without params the category defaults to search, not browse.
        return GAEventCategory.LR_SEARCH;
    }

    /**
     * Sets Flag indicating if Auto Correction should be done
     *
     * @param allowAutoCorrectSpelling is it allowed or not
     */
    public void allowAutoCorrectSpelling(final boolean allowAutoCorrectSpelling) {
        this.allowAutoCorrectSpelling = allowAutoCorrectSpelling;
    }

    /**
     * @return boolean indicating if autocorrect should be done
     */
    public boolean allowAutoCorrectSpelling() {
        return allowAutoCorrectSpelling;
    }

    /**
     * Returns the sort order.
     *
     * @return the sort order.
     */
    public SortOrder getSortOrder() {
        return sortOrder;
    }

    /**
     * Set the sort order of the search params.
     *
     * @param sortOrder The sort order of the search params.
     */
    public void setSortOrder(final SortOrder sortOrder) {
        // page must be 0 when params are changed.
        setPage(0);
        this.sortOrder = sortOrder;
    }

    /**
     * Get the search term for the searchparams.
     *
     * @return the search term.
     */
    public String getSearchTerm() {
        return searchTerm;
    }

    /**
     * Set the search term for the searchparams.
     *
     * @param searchTerm for the searchparams.
     */
    public void setSearchTerm(final String searchTerm) {
        // page must be 0 when params are changed.
        setPage(0);
        this.searchTerm = searchTerm;
    }

    /**
     * Get the User ID for the searchparams.
     *
     * @return the user ID.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Set the User ID for the searchparams.
     *
     * @param userId for the searchparams.
     */
    public void setUserId(final String userId) {
        // page must be 0 when params are changed.
        setPage(0);
        this.userId = userId;
    }

    /**
     * Get the User Name for the searchparams.
     *
     * @return the user Name.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Set the User Name for the searchparams.
     *
     * @param userName for the searchparams.
     */
    public void setUserName(final String userName) {
        // Unlike setUserId, this leaves the page and the saved search id alone.
        this.userName = userName;
    }

    /**
     * Returns the overview of attributes for this search.
     *
     * @return the overview of attributes for this search.
     */
    @NonNull
    public Map<String, ArrayList<String>> getAttributes() {
        return attributes;
    }

    /**
     * Returns true if we have a search term to search on.
     *
     * @return true if we have a search term to search on.
     */
    public boolean hasSearchTerm() {
        // Both null and "" count as having no term.
        return !TextUtils.isEmpty(searchTerm);
    }

    /**
     * Is this search a browse search (no free text)
     *
     * @return true if this is a browe search.
     */
    public boolean isBrowse() {
        return TextUtils.isEmpty(searchTerm);
    }

    /**
     * Is this a search for the specialized car search options?
     *
     * @return True if this is a specialized search for cars.
     */
    public boolean isCarSearch() {
        return isCarSearch;
    }

    public boolean isOutletSearch() {
        return isOutletSearch;
    }

    /**
     * Set this to a search for cars
     *
     * @param value True if this is a search for cars.
     */
    public void setIsCarSearch(final boolean value) {
        isCarSearch = value;
    }

    /**
     * Is this a search for the specialized cars parent category ?
     *
     * @return true if it is a cars l1 search.
     */
    public boolean isCarsL1Search() {
        return isCarsL1Search;
    }

    /**
     * Set this to a search for the cars parent category.
     *
     * @param isCarsL1Search true if it is a cars l1 search.
     */
    public void setCarsL1Search(final boolean isCarsL1Search) {
        this.isCarsL1Search = isCarsL1Search;
    }

    /**
     * Add a single attribute to the search params overview.
     *
     * @param key   The key for the attribute.
     * @param value The value for the attribute.
     */
    public void addAttribute(final String key, final String value) {
        // Wrapping the single value in a new list means it replaces every value already stored
        // under this key.
        ArrayList<String> values = new ArrayList<String>();
        values.add(value);
        addAttribute(key, values);
    }

    /**
     * Method to add a single attribute and replace the list in the mail for this attribute key.
     *
     * @param key   The key for the attribute.
     * @param value The value for the attribute.
     */
    public void addAttribute(final String key, @NonNull final ArrayList<String> value) {
        // page must be 0 when param is changed.
        setPage(0);
        // Replaces any existing list for the key. The list is stored as given, so later changes to
        // the caller's list show up in these params.
        this.attributes.put(key, value);
        // Only the key and the number of values go into the breadcrumb, never the values
        // themselves.
        MpCrashAnalytics.leaveBreadcrumb("Search params add attribute, type: " + key + "- value size: " + value.size());
    }

    /**
     * Removes all attributes from searchparams.
     */
    public void clearAttributes() {
        // page must be 0 when params are changed.
        setPage(0);
        this.attributes.clear();
        MpCrashAnalytics.leaveBreadcrumb("Search params clear attributes");
    }

    /**
     * Set all the attributes in the Search Parameters.
     *
     * @param attributes The attributes for the search.
     */
    public void setAttributes(@NonNull final Map<String, ArrayList<String>> attributes) {
        // page must be 0 when params are changed.
        setPage(0);
        // The map is cleared before copying, so keys missing from the new map are removed. Each
        // addAttribute call resets the page again.
        this.attributes.clear();
        MpCrashAnalytics.leaveBreadcrumb("Search params clear and set attribute, new size: " + attributes.size());
        for (Entry<String, ArrayList<String>> attribute : attributes.entrySet()) {
            addAttribute(attribute.getKey(), attribute.getValue());
        }
    }

    /**
     * Returns the id of the mainCategory.
     *
     * @return the id of the mainCategory.
     */
    public int getMainCategoryId() {
        return mainCategoryId;
    }

    /**
     * The id of the main category.
     *
     * @param mainCategory The id of the main category.
     */
    public void setMainCategoryId(final int mainCategory) {
        // page must be 0 when params are changed.
        setPage(0);
        this.mainCategoryId = mainCategory;
    }

    /**
     * Returns the name of the main category.
     *
     * @return the name of the main category.
     */
    public String getMainCategoryName() {
        return mainCategoryName;
    }

    /**
     * The name of the main category.
     *
     * @param mainCategoryName The name of the main category.
     */
    public void setMainCategoryName(final String mainCategoryName) {
        this.mainCategoryName = mainCategoryName;
    }

    /**
     * Returns the id of the subcategory.
     *
     * @return the id of the subcategory.
     */
    public int getSubCategoryId() {
        return subCategoryId;
    }

    /**
     * The id of the sub category.
     *
     * @param subCategoryId The id of the sub category.
     */
    public void setSubCategoryId(final int subCategoryId) {
        // page must be 0 when params are changed.
        setPage(0);
        this.subCategoryId = subCategoryId;
    }

    /**
     * Returns the name of the subcategory.
     *
     * @return the name of the subcategory.
     */
    @Nullable
    public String getSubCategoryName() {
        return subCategoryName;
    }

    /**
     * The name of the sub category.
     *
     * @param subCategoryName The name of the sub category.
     */
    public void setSubCategoryName(final String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    /**
     * Set the main and sub category from the given category.
     *
     * @param category The category, either a main category or a sub category.
     */
    public void setCategory(@NonNull final MpCategory category) {
        // page must be 0 when params are changed.
        setPage(0);
        // Selecting an L1 category clears any earlier sub category, so no stale sub id outlives a
        // main category change.
        if (category.isL1()) {
            mainCategoryId = category.getCategoryId();
            mainCategoryName = category.getName();
            subCategoryId = 0;
            subCategoryName = null;
        } else {
            // For a non-L1 category, the parent supplies the main id and name. Here the parent is
            // expected to be present.
            mainCategoryId = category.getParentCategory().getCategoryId();
            mainCategoryName = category.getParentCategory().getName();
            subCategoryId = category.getCategoryId();
            subCategoryName = category.getName();
        }
    }

    /**
     * Fills in the main category from the category cache when only a sub category is known.
     */
    public void completeCategoryInfo() {
        // Ids of 0 or less mean "unknown". The lookup only runs when a sub id is known and the
        // main id is not. A cache miss or a missing parent leaves both fields unchanged.
        if (subCategoryId > 0 && mainCategoryId <= 0) {
            MpCategory cachedCategory = ((CategoryCache) KoinJavaComponent.get(CategoryCache.class)).getCachedCategory(subCategoryId);
            if (cachedCategory != null && cachedCategory.getParentCategory() != null) {
                mainCategoryId = cachedCategory.getParentCategory().categoryId;
                mainCategoryName = cachedCategory.getParentCategory().name;
            }
        }
    }

    /**
     * The minimum price range in cents.
     *
     * @return minimum price in cents.
     */
    public Integer getFromPriceInCents() {
        return fromPriceInCents;
    }

    /**
     * Set the minimum price range in cents.
     *
     * @param fromPriceInCents the price in cents.
     */
    public void setFromPriceInCents(final Integer fromPriceInCents) {
        // page must be 0 when params are changed.
        setPage(0);
        this.fromPriceInCents = fromPriceInCents;
    }

    /**
     * The maximum price range in cents.
     *
     * @return maximum price in cents.
     */
    public Integer getToPriceInCents() {
        return toPriceInCents;
    }

    /**
     * Sets the maximum price range in cents, if set.
     *
     * @param toPriceInCents price in cents.
     */
    public void setToPriceInCents(final Integer toPriceInCents) {
        // page must be 0 when params are changed.
        setPage(0);
        this.toPriceInCents = toPriceInCents;
    }

    /**
     * Convenience method to set the price range at once.
     *
     * @param fromPriceInCents Price range from, in cents.
     * @param toPriceInCents   Price range to, in cents.
     */
    public void setPriceRangeInCents(final Integer fromPriceInCents, final Integer toPriceInCents) {
        // Each setter resets the page, so the saved search id is cleared here as well.
        setFromPriceInCents(fromPriceInCents);
        setToPriceInCents(toPriceInCents);
    }

    /**
     * Get the from start date.
     *
     * @return the from start date.
     */
    public long getFromStartDate() {
        // Returns 0 for ALWAYS and for the default selection. For PICK_DATE it returns the picked
        // time.
        return placedSinceSelection.getTimestamp();
    }

    /**
     * Returns the language selection.
     *
     * @return the language selection.
     */
    @Nullable
    public List<String> getLanguageSelection() {
        return languageSelection;
    }

    /**
     * the search radius.
     *
     * @return int in km.
     */
    public int getRadius() {
        return radius;
    }

    /**
     * sets the search radius.
     *
     * @param radius in km.
     */
    public void setRadius(final int radius) {
        // page must be 0 when params are changed.
        setPage(0);
        this.radius = radius;
    }

    /**
     * the latitude.
     *
     * @return latitude.
     */
    public Double getLatitude() {
        return latitude;
    }

    /**
     * sets the latitude.
     *
     * @param latitude latitude
     */
    public void setLatitude(final Double latitude) {
        // Coordinates do not reset the page, unlike radius and postcode.
        this.latitude = latitude;
    }

    /**
     * the longitude.
     *
     * @return longitude.
     */
    public Double getLongitude() {
        return longitude;
    }

    /**
     * sets the longitude.
     *
     * @param longitude longitude
     */
    public void setLongitude(final Double longitude) {
        this.longitude = longitude;
    }

    /**
     * set the bounds.
     *
     * @param bounds latlngbounds
     */
    public void setMapBounds(@Nullable final LatLngBounds bounds) {
        // A null argument clears all four corners, so hasMapBounds() becomes false and
        // getMapBounds() returns null.
        if (bounds == null) {
            this.mapneBoundLat = null;
            this.mapneBoundLng = null;
            this.mapswBoundLat = null;
            this.mapswBoundLng = null;
        } else {
            this.mapneBoundLat = bounds.northeast.latitude;
            this.mapneBoundLng = bounds.northeast.longitude;
            this.mapswBoundLat = bounds.southwest.latitude;
            this.mapswBoundLng = bounds.southwest.longitude;
        }
    }

    /**
     * has bounds details.
     *
     * @return true if camera bounds set
     */
    private boolean hasMapBounds() {
        // Bounds count only when all four corners are set. A partial set is treated as no bounds.
        return mapneBoundLat != null && mapneBoundLng != null && mapswBoundLat != null && mapswBoundLng != null;
    }

    /**
     * get the needed distance between clusters.
     *
     * @return the needed distance between clusters
     */
    public double getClusterDistance() {
        return clusterDistance;
    }

    /**
     * set the needed distance between clusters.
     *
     * @param clusterDistance the needed distance between clusters
     */
    public void setClusterDistance(final double clusterDistance) {
        this.clusterDistance = clusterDistance;
    }

    /**
     * set the amount of available tiles in last rwo.
     *
     * @param availableTilesInLastRow amount of available tiles in last row
     */
    public void setAvailableTilesInLastRow(final int availableTilesInLastRow) {
        this.availableTilesInLastRow = availableTilesInLastRow;
    }

    /**
     * the postcode.
     *
     * @return postcode
     */
    public String getPostcode() {
        return postcode;
    }

    /**
     * sets the postcode.
     *
     * @param postcode postcode
     */
    public void setPostcode(final String postcode) {
        // page must be 0 when params are changed.
        setPage(0);
        this.postcode = postcode;
        // A null or empty postcode switches postcode search off, so the flag always follows the
        // postcode set here. This is a second page reset.
        setPostcodeSearch(!TextUtils.isEmpty(postcode));
    }

    /**
     * Does this searchparams has coordinates.
     *
     * @return Does this searchparams has coordinates.
     */
    public boolean hasCoordinates() {
        return latitude != null && longitude != null;
    }

    /**
     * get the page to request.
     *
     * @return page to request.
     */
    public int getPage() {
        return page;
    }

    /**
     * Set the page to request.
     *
     * @param page to request.
     */
    public void setPage(final int page) {
        this.page = page;

        // reset the saved search id when going back to the first page.
        if (page == 0) {
            setSavedSearchId(null);
        }
    }

    /**
     * Set the page to request.
     */
    public void setToNextPage() {
        // This increments the page directly instead of calling setPage, so paging forward keeps
        // the saved search id.
        this.page++;
    }

    /**
     * the category id of the deepest level.
     *
     * @return category id for search
     */
    public int getMostDetailedCategoryId() {
        // The sub category wins when it is set. For example, main 5 with sub 12 gives 12, and main
        // 5 with sub 0 gives 5. With neither set, it gives the root id 0.
        return (subCategoryId != 0) ? subCategoryId : mainCategoryId;
    }

    /**
     * the category name of the deepest level.
     *
     * @return category name for search
     */
    @Nullable
    public String getMostDetailedCategory() {
        String result = null;

        // A name is only used when its id is not the root and the name is non-empty. The sub name
        // is preferred, and a sub name alone is still used when the main category is unknown.
        // Otherwise the result is null.
        if ((mainCategoryId != ROOT_CATEGORY_ID) && !TextUtils.isEmpty(mainCategoryName)) {
            result = mainCategoryName;
            if ((subCategoryId != ROOT_CATEGORY_ID) && !TextUtils.isEmpty(subCategoryName)) {
                result = subCategoryName;
            }
        } else if ((subCategoryId != ROOT_CATEGORY_ID) && !TextUtils.isEmpty(subCategoryName)) {
            result = subCategoryName;
        }

        return result;
    }

    /**
     * Setter for the text that should be displayed for this search.
     *
     * @param value The string value to display.
     */
    public void setDisplayString(final String value) {
        displayString = value;
    }

    /**
     * Setter for the text that should be displayed for this search.
     *
     * @param categoryName  The string value for the category name.
     * @param searchTerm The string value for the search term.
     */
    public void setDisplayString(@NonNull final StringBuilder categoryName, @NonNull final StringBuilder searchTerm) {
        // The two parts are joined with SPLITTER_TOKEN so getDisplayStrings can split them again.
        // For example, "Cars" and "bmw" give "Cars<::>bmw" and then ["Cars", "bmw"]. Neither part
        // should contain the token.
        displayString = categoryName.toString() + SPLITTER_TOKEN + searchTerm.toString();
    }

    /**
     * Getter for the text that should be displayed for this search (that was set using setDisplayString)
     *
     * @return The string value to display.
     */
    public String getDisplayString() {
        return displayString;
    }

    /**
     * Returns an array of the two display strings defined on the search param.
     * The display strings should be defined using setDisplayString.
     *
     * @return String[] of the two display strings.
     */
    public String[] getDisplayStrings() {
        // A string set through the single-value setter has no token, so it comes back as one
        // element. An empty display string gives an empty array.
        return TextUtils.split(displayString, SPLITTER_TOKEN);
    }

    /**
     * @return a copy of these search params with a copied attribute map
     */
    @NonNull
    public SearchParams getCopy() {
        SearchParams result;
        try {
            // Object.clone is shallow. Only the attribute map and placedSinceSelection are rebuilt
            // below. rangeAttributes, languageSelection and userSegments remain the same instances
            // as in this object, so mutating them through the copy also changes the original.
            result = (SearchParams) this.clone();
            result.attributes = new HashMap<String, ArrayList<String>>();
            result.placedSinceSelection = new PlacedSinceSelection();
            result.placedSinceSelection.placedSince = placedSinceSelection.placedSince;
            result.placedSinceSelection.timestamp = placedSinceSelection.timestamp;

            for (Entry<String, ArrayList<String>> entry : this.attributes.entrySet()) {
                // Each value list is copied, so adding or removing values in the copy leaves this
                // object's lists alone. The strings themselves are shared.
                final ArrayList<String> newList = new ArrayList<String>(entry.getValue());
                result.attributes.put(entry.getKey(), newList);
            }

        } catch (CloneNotSupportedException e) {
            Timber.e(e, "exception caught");
            result = new SearchParams();
        }

        return result;
    }

    /**
     * Checks if two searchparams are equal.
     * In this case that is true if the category, search term & attributes have the same value.
     *
     * @param params Searchparams to check with.
     * @return True if both searchparams are equal.
     */
    public boolean equalsSavedSearch(@Nullable final SearchParams params) {
        // This is a looser match than equals. It compares the search term, the most detailed
        // category, user, location, the title and description flag, the ranges and the attributes.
        // Page, sort order and category names are ignored.
        if (this == params) {
            return true;
        }
        if (params == null) {
            return false;
        }
        // The exact class must match, so an instance of a subclass never equals a plain
        // SearchParams.
        if (getClass() != params.getClass()) {
            return false;
        }
        if (!searchTermEqualsTo(params.searchTerm)) {
            return false;
        }
        // Only the deepest category id is compared. Main 5 with sub 12 therefore matches main 0
        // with sub 12, and main 5 with sub 0 matches main 5 with sub 0.
        if (!categorySameAs(params.getMostDetailedCategoryId())) {
            return false;
        }
        // A null user id and an empty one count as the same "no user".
        if (TextUtils.isEmpty(userId)) {
            if (!TextUtils.isEmpty(params.userId)) {
                return false;
            }
        } else if (!userId.equals(params.userId)) {
            return false;
        }
        // The postcode only matters when this side uses a positive radius. Without a radius,
        // postcodes are not compared.
        if (radius > 0) {
            if (postcode == null) {
                if (params.postcode != null) {
                    return false;
                }
            } else if (!postcode.equals(params.postcode)) {
                return false;
            }
        }
        // Every radius of 0 or less counts as "no radius" and only matches another radius of 0 or
        // less. A positive radius must match exactly.
        if (radius <= 0) {
            if (params.radius > 0) {
                return false;
            }
        } else if (radius != params.radius) {
            return false;
        }
        // The title and description flag is only compared when there is a search term, since it
        // has no effect on a browse search.
        if (!TextUtils.isEmpty(searchTerm) && (searchOnTitleAndDescription != params.searchOnTitleAndDescription)) {
            return false;
        }
        if (!rangesAreEqual(params)) {
            return false;
        }
        if ((attributes == null) && (params.attributes != null)) {
            return false;
        }
        if (!attributeIsEqual(params.attributes)) {
            return false;
        }
        return true;
    }

    /**
     * Compare the current search term with the search term of another searchParams object.
     *
     * @param otherSearchTerm The search term to compare.
     * @return If the current search term is same of the:
     * equals search term if not empty.
     * empty search term if both are empty.
     */
    private boolean searchTermEqualsTo(String otherSearchTerm) {
        // A null term and an empty term count as equal. A non-empty term must match exactly,
        // including case.
        if (TextUtils.isEmpty(searchTerm)) {
            return (TextUtils.isEmpty(otherSearchTerm));
        }

        return (searchTerm.equals(otherSearchTerm) ? true : false);
    }

    /**
     * Compare the main or sub categories with the provided category id.
     *
     * @param otherCategoryId the categoryId to compare.
     * @return If the main or sub category matches the otherCategoryId.
     */
    private boolean categorySameAs(final int otherCategoryId) {
        final int thisCategoryId = getMostDetailedCategoryId();
        return (thisCategoryId == otherCategoryId);
    }

    /**
     * Is the attribute hashmap equal with another search params attribute list.
     *
     * @param params Another list that we wanna compare with the attribute list of this object.
     * @return If the attribute list of this object is equal to the given attribute list.
     */
    private boolean attributeIsEqual(@Nullable final Map<String, ArrayList<String>> params) {
        // If they are both empty it is equal
        if (((params == null) || (params.isEmpty())) && ((attributes == null) || (attributes.isEmpty()))) {
            return true;
        }

        // If only one is empty it is not equal
        if ((params == null) || (attributes == null) || (attributes.size() != params.size())) {
            return false;
        }

        // If one of the values is not found or not equal then it is not equal
        for (Entry<String, ArrayList<String>> entry : attributes.entrySet()) {
            final ArrayList<String> values = params.get(entry.getKey());
            // A key present here but missing on the other side makes the maps unequal. Equal sizes
            // plus this check cover keys that exist only on the other side.
            if (values == null) {
                return false;
            }
            // Order within a value list is ignored. With equal sizes, containsAll checks that
            // every value on the other side also appears here.
            if (entry.getValue().size() != values.size() || !entry.getValue().containsAll(values)) {
                return false;
            }
        }

        // No exit found yet, so the two lists must be the same
        return true;
    }

    /**
     * Are the price ranges equal.
     *
     * @param params Searchparams to compare with.
     * @return True if they are equal.
     */
    private boolean rangesAreEqual(@NonNull final SearchParams params) {

        // All six bounds must match under the rule in rangeIsEqual. Range attributes are not part
        // of this comparison.
        if (!rangeIsEqual(fromPriceInCents, params.fromPriceInCents)) {
            return false;
        }
        if (!rangeIsEqual(toPriceInCents, params.toPriceInCents)) {
            return false;
        }
        if (!rangeIsEqual(fromKilometers, params.fromKilometers)) {
            return false;
        }
        if (!rangeIsEqual(toKilometers, params.toKilometers)) {
            return false;
        }
        if (!rangeIsEqual(fromConstructionYear, params.fromConstructionYear)) {
            return false;
        }
        if (!rangeIsEqual(toConstructionYear, params.toConstructionYear)) {
            return false;
        }

        return true;
    }

    /**
     * Is the in-params fields equal.
     *
     * @param param      Range param.
     * @param otherParam Other range param (from otherSearchparams).
     * @return True if they are equal.
     */
    private boolean rangeIsEqual(@Nullable final Integer param, @Nullable final Integer otherParam) {

        // A null bound and a negative bound both mean "not set". For example, null and -1 compare
        // equal, while 0 is a real bound and does not equal null.
        if ((param != null) && (param >= 0)) {
            if (!param.equals(otherParam)) {
                return false;
            }
        } else {
            if ((otherParam != null) && (otherParam >= 0)) {
                return false;
            }
        }

        return true;
    }

    /**
     * true if listings should be shown, false otherwise.
     *
     * @return showListings
     */
    public boolean isShowListings() {
        return showListings;
    }

    /**
     * Decide whether listings will be shown or not, by setting to true/false.
     *
     * @param showListings true if listings are shown, false otherwise.
     */
    public void setShowListings(final boolean showListings) {
        this.showListings = showListings;
    }

    /**
     * true if relevant items should be shown, false otherwise.
     *
     * @return showRelevantItems
     */
    public boolean isShowRelevantItems() {
        return showRelevantItems;
    }

    /**
     * Decide whether relevant items will be shown or not, by setting to true/false.
     *
     * @param showRelevantItems true if relevant items are shown, false otherwise.
     */
    public void setShowRelevantItems(final boolean showRelevantItems) {
        this.showRelevantItems = showRelevantItems;
    }

    // =============================================================================================
    // OTHER
    // =============================================================================================

    /**
     * When the LRP disclaimer was last dismissed (0 if never)
     *
     * @return Time in millis
     */
    public long getLrpDisclaimerDismissTime() {
        return lrpDisclaimerDismissTime;
    }

    /**
     * Set when the LRP disclaimer was last dismissed
     *
     * @param timeMs  Time in millis
     */
    public void setLrpDisclaimerDismissTime(final long timeMs) {
        this.lrpDisclaimerDismissTime = timeMs;
    }

    /**
     * Get the nativeAdvertisementRequest.
     *
     * @return the NativeAdvertisementRequest object.
     */
    public NativeAdvertisementRequest getNativeAdvertisementRequest() {
        // Entries with an empty key or with a null or empty value list are left out of the
        // request.
        ArrayList<NativeAttribute> attributes = new ArrayList<>();
        for (Map.Entry<String, ArrayList<String>> entry : getAttributes().entrySet()) {
            String attributeId = entry.getKey();
            ArrayList<String> attributeValues = entry.getValue();
            if (!TextUtils.isEmpty(attributeId) && attributeValues != null && !attributeValues.isEmpty()) {
                attributes.add(new NativeAttribute(attributeId, attributeValues));
            }
        }

        NativeAttributeList attributeList = new NativeAttributeList(attributes);

        // An empty term and an empty attribute list are both sent as null instead of empty values.
        return new NativeAdvertisementRequest(
                getMainCategoryId(),
                getMostDetailedCategoryId(),
                TextUtils.isEmpty(getSearchTerm()) ? null : getSearchTerm(),
                attributes.isEmpty() ? null : attributeList);
    }

    /**
     * To string method.
     *
     * @return string representation of the search params.
     */
    @Override
    @NonNull
    public String toString() {
        return "SearchParams [id=" + id + ", searchTerm=" + searchTerm + ", mainCategoryName=" + mainCategoryName
                + ", mainCategoryId=" + mainCategoryId + ", subCategoryName=" + subCategoryName + ", subCategoryId="
                + subCategoryId + ", attributes=" + attributes + ", radius=" + radius + ", isPostcodeSearch="
                + isPostcodeSearch + ", fromPriceInCents=" + fromPriceInCents + ", toPriceInCents=" + toPriceInCents
                + ", page=" + page + ", isARefineSearch=" + isARefineSearch + ", displayString=" + displayString
                + ", userId=" + userId + ", userName=" + userName + ", fromKilometers=" + fromKilometers
                + ", toKilometers=" + toKilometers + ", fromConstructionYear=" + fromConstructionYear
                + ", toConstructionYear=" + toConstructionYear + ", isCarSearch=" + isCarSearch + "]";
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The hash uses only fields that equals also compares, so equal objects hash alike. A null
        // term and "" both contribute 0, which matches equals treating them the same.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((attributes == null) ? 0 : attributes.hashCode());
        // These are the same values Boolean.hashCode returns for true and false.
        result = prime * result + (isPostcodeSearch ? 1231 : 1237);
        result = prime * result + mainCategoryId;
        result = prime * result + ((mainCategoryName == null) ? 0 : mainCategoryName.hashCode());
        result = prime * result + radius;
        result = prime * result + ((searchTerm == null) ? 0 : searchTerm.hashCode());
        result = prime * result + subCategoryId;
        result = prime * result + ((subCategoryName == null) ? 0 : subCategoryName.hashCode());
        return result;
    }

    /**
     * Compare this SearchParams with the given SearchParams on attributes, categories, search term,
     * radius, postcode flag, refine flag and page.
     *
     * @param obj The SearchParams to compare with
     */
    @Override
    public boolean equals(@Nullable final Object obj) {
        // Equality covers the attributes, the refine and postcode flags, the category ids and
        // names, the page, the radius and the search term. Sort order, prices, user, location and
        // the other fields are left out.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        SearchParams other = (SearchParams) obj;
        if (attributes == null) {
            if (other.attributes != null) {
                return false;
            }
        } else if (!attributes.equals(other.attributes)) {
            return false;
        }
        if (isARefineSearch != other.isARefineSearch) {
            return false;
        }
        if (isPostcodeSearch != other.isPostcodeSearch) {
            return false;
        }
        if (mainCategoryId != other.mainCategoryId) {
            return false;
        }
        if (mainCategoryName == null) {
            if (other.mainCategoryName != null) {
                return false;
            }
        } else if (!mainCategoryName.equals(other.mainCategoryName)) {
            return false;
        }

        // The page is part of equality, so the same search on another page is not equal.
        if (page != other.page) {
            return false;
        }
        if (radius != other.radius) {
            return false;
        }
        // Uses the same null-or-empty rule for the term as equalsSavedSearch.
        if (!searchTermEqualsTo(other.searchTerm)) {
            return false;
        }
        if (subCategoryId != other.subCategoryId) {
            return false;
        }
        if (subCategoryName == null) {
            if (other.subCategoryName != null) {
                return false;
            }
        } else if (!subCategoryName.equals(other.subCategoryName)) {
            return false;
        }
        return true;
    }

    /**
     * Methods to get the construction year range.
     *
     * @return Construction year range.
     */
    public Integer getFromConstructionYear() {
        return fromConstructionYear;
    }

    /**
     * @return Construction year range.
     */
    public Integer getToConstructionYear() {
        return toConstructionYear;
    }

    /**
     * Methods to get the kilometer year range.
     *
     * @return Kilometer year range.
     */
    public Integer getFromKilometers() {
        return fromKilometers;
    }

    /**
     * @return Kilometer year range.
     */
    public Integer getToKilometers() {
        return toKilometers;
    }

    /**
     * @param fromConstructionYear Year range from.
     * @param toConstructionYear   Year range to.
     *                             Conveinience method to set the range at once.
     */
    public void setConstructionYearRange(final Integer fromConstructionYear, final Integer toConstructionYear) {
        setFromConstructionYear(fromConstructionYear);
        setToConstructionYear(toConstructionYear);
    }

    /***
     * @param fromKilometers Kilometer range from.
     * @param toKilometers   Kilometer range to.
     *                       Conveinience method to set the range at once.
     */
    public void setKilometerRange(final Integer fromKilometers, final Integer toKilometers) {
        setFromKilometers(fromKilometers);
        setToKilometers(toKilometers);
    }

    /**
     * @param fromConstructionYear Control construction year.
     */
    public void setFromConstructionYear(final Integer fromConstructionYear) {
        // page must be 0 when params are changed.
        setPage(0);
        this.fromConstructionYear = fromConstructionYear;
    }

    /**
     * @param toConstructionYear Control construction year.
     */
    public void setToConstructionYear(final Integer toConstructionYear) {
        // page must be 0 when params are changed.
        setPage(0);
        this.toConstructionYear = toConstructionYear;
    }

    /**
     * @param fromKilometers Kilometer range from.
     */
    private void setFromKilometers(final Integer fromKilometers) {
        // page must be 0 when params are changed.
        setPage(0);
        this.fromKilometers = fromKilometers;
    }

    /**
     * @param toKilometers Kilometer range to.
     */
    private void setToKilometers(final Integer toKilometers) {
        // page must be 0 when params are changed.
        setPage(0);
        this.toKilometers = toKilometers;
    }

    /**
     * Is this a search for a particular seller.
     *
     * @return True if this is a search for the seller of items.
     */
    public boolean isSoiSearch() {
        // A seller search is defined purely by a non-empty user id.
        return !TextUtils.isEmpty(getUserId());
    }

    /**
     * Does this search contain the default sort order.
     *
     * @return True if this search contains the default sort order.
     */
    public boolean isDefaultSortOrder() {
        return (sortOrder == SortOrder.DEFAULT);
    }

    /**
     * Is a postcode searched, or a range.
     *
     * @return True, if postcode is sarched, not a range.
     */
    public boolean isPostcodeSearch() {
        return isPostcodeSearch;
    }

    /**
     * Is a postcode searched, or a range.
     *
     * @param isPostcodeSearch Postcode vs radius search.
     */
    public void setPostcodeSearch(final boolean isPostcodeSearch) {
        // page must be 0 when params are changed.
        setPage(0);
        this.isPostcodeSearch = isPostcodeSearch;
    }

    /**
     * Does this searchparams has an saved search?
     *
     * @return True if this is a saved search.
     */
    public boolean isSavedSearch() {
        return (!TextUtils.isEmpty(savedSearchId));
    }

    /**
     * Does this searchparams has an id.
     * For now this means it was a recent search.
     *
     * @return True if this is a recent search
     */
    public boolean isRecentSearch() {
        return !TextUtils.isEmpty(id);
    }

    /**
     * Get the saved search id.
     *
     * @return The saved search id.
     */
    public String getSavedSearchId() {
        return savedSearchId;
    }

    /**
     * Set the saved search id.
     *
     * @param savedSearchId The saved search id.
     */
    public void setSavedSearchId(final String savedSearchId) {
        this.savedSearchId = savedSearchId;
    }

    /**
     * Returns whether this is a site wide search without category, user or search term.
     *
     * @return True if this search is a site wide search.
     */
    public boolean isSiteWideSearch() {
        // Site wide means the root category, no seller and no search term. Filters, location and
        // ranges are not considered.
        return ((getMostDetailedCategoryId() == ROOT_CATEGORY_ID) && TextUtils.isEmpty(userId) && TextUtils.isEmpty(searchTerm));
    }

    /**
     * Set the language selection.
     */
    public void setLanguageSelection(@Nullable final List<String> value) {
        this.languageSelection = value;
    }

    /**
     * Returns whether language features are available for the current search params
     */
    public boolean enableSearchInAllLanguages() {

        // Only the main category is checked, so a sub category alone does not enable this.
        CategorySelectionHelper categoryHelper = new CategorySelectionHelper(getMainCategoryId());
        return isSoiSearch() || categoryHelper.isCarsCategorySelected() || categoryHelper.isMotorsCategorySelected();
    }

    /**
     * Add a range attribute
     *
     * @param range range attribute
     */
    @SuppressWarnings("unused")
    public void setRangeAttribute(final RangeAttributeBody range) {
        // page must be 0 when params are changed.
        setPage(0);
        // Appends without checking for an existing entry on the same range.
        rangeAttributes.add(range);
    }

    /**
     * Add range attributes
     *
     * @param range range attribute collection
     */
    public void setRangeAttributes(final ArrayList<RangeAttributeBody> range) {
        // page must be 0 when params are changed.
        setPage(0);
        // The given list is kept as the same instance, not copied.
        rangeAttributes = range;
    }

    /**
     * Get range attributes
     *
     * @return range attribute collection
     */
    public ArrayList<RangeAttributeBody> getRangeAttributes() {
        return rangeAttributes;
    }

    /**
     * returns the available tiles in the last row
     *
     * @return tiles in the last row
     */
    public int getAvailableTilesInLastRow() {
        return availableTilesInLastRow;
    }

    /**
     * @return true if the search is done on title and description
     */
    public boolean isSearchOnTitleAndDescription() {
        return searchOnTitleAndDescription;
    }

    /**
     * @param value set if the search is done on title and description
     */
    public void setSearchOnTitleAndDescription(final boolean value) {
        // page must be 0 when params are changed.
        setPage(0);
        this.searchOnTitleAndDescription = value;
    }

    /**
     * Returns the latlng bound based on the latlngbounds
     *
     * @return the bound
     */
    @Nullable
    public LatLngBounds getMapBounds() {
        // LatLngBounds takes the southwest corner first, then the northeast corner.
        return hasMapBounds() ? new LatLngBounds(new LatLng(mapswBoundLat, mapswBoundLng), new LatLng(mapneBoundLat, mapneBoundLng)) : null;
    }

    /**
     * Get the current selection of placed since, can be one of PlacedSince or pick a date
     *
     * @return placed since selection
     */
    @NonNull
    public PlacedSinceSelection getPlacedSinceSelection() {
        return placedSinceSelection;
    }

    /**
     * Set the current selection of placed since, can be one of PlacedSince or pick a date
     *
     * @param toSet PlacedSince
     * @param time  time in millis from 01-01-1970
     */
    public void setPlacedSinceSelection(final PlacedSince toSet, @Nullable final Long time) {

        // PICK_DATE needs a time because getTimestamp and getDisplayString unbox it. For other
        // selections the given time is stored as is and is not used by the getters.
        if (PlacedSince.PICK_DATE.equals(toSet) && time == null) {
            throw new IllegalStateException("timestamp can't be null when PICK_DATE selected");
        }

        // This mutates the existing selection object in place instead of replacing it. A copy made
        // with getCopy has its own selection object, so it does not see the change.
        placedSinceSelection.placedSince = toSet;
        placedSinceSelection.timestamp = time;
        // The page is reset after the assignment, which also clears the saved search id.
        setPage(0);
    }

    /**
     * List of user segments to override defaults in the UI.
     *
     * @return null if no segments to override, otherwise list of segments to override defaults in UI.
     */
    @Nullable
    public List<String> getUserSegments() {
        return userSegments;
    }

    /**
     * Set list of user segments.
     *
     * @param segments List of user segments, null if no override of segments.
     */
    public void setUserSegments(@Nullable final List<String> segments) {
        this.userSegments = segments;
    }

    // --------------------------------------------------------------------------------------------
    // INNER CLASSES/ENUMS
    // --------------------------------------------------------------------------------------------

    /**
     * Enum for the ordering of search results.
     */
    public enum SortOrder {
        /**
         * The value for unknown order (do not use this value for an actual order).
         */
        UNKNOWN(-1, R.string.sortingSortOn, null),

        /**
         * The value for price ascending order.
         */
        PRICE_ASCENDING(2, R.string.sortingPriceLowestFirst, "PRICE"),

        /**
         * The value for price descending order.
         */
        PRICE_DESCENDING(3, R.string.sortingPriceHighestFirst, "PRICE"),

        /**
         * The value for date descending order.
         */
        DATE_DESCENDING(0, R.string.sortingDateNewestFirst, "DATE"),

        /**
         * The value for date ascending order.
         */
        DATE_ASCENDING(1, R.string.sortingDateOldestFirst, "DATE"),

        /**
         * The value for distance ascending order.
         */
        DISTANCE_ASCENDING(4, R.string.sortingDistanceClosestFirst, "LOCATION"),

        /**
         * The value for distance descending order.
         */
        DISTANCE_DESCENDING(5, R.string.sortingDistanceFarawayFirst, "LOCATION"),

        /**
         * The value for mileage ascending order.
         */
        MILEAGE_ASCENDING(6, R.string.sortingMileageLowestFirst, "MILEAGE"),

        /**
         * The value for mileage descending order.
         */
        MILEAGE_DESCENDING(7, R.string.sortingMileageHighestFirst, "MILEAGE"),

        /**
         * The value for construction year descending order.
         */
        CONSTRUCTION_YEAR_DESCENDING(8, R.string.sortingBuildyearNewestFirst, "CONSTRUCTION_YEAR"),

        /**
         * The value for construction year ascending order.
         */
        CONSTRUCTION_YEAR_ASCENDING(9, R.string.sortingBuildyearOldestFirst, "CONSTRUCTION_YEAR"),

        /**
         * The default sort order.
         */
        DEFAULT(10, R.string.sortOrderDefault, "DEFAULT"),

        /**
         * The value for relevancy order.
         */
        RELEVANCY(11, R.string.sortOrderRelevancy, "RELEVANCY");

        /**
         * The id of the sort order.
         */
        private final int id;

        /**
         * diplayString
         */
        private final int diplayString;

        /**
         * The field this sort order sorts on.
         */
        private final String sortableField;

        /**
         * Constructor.
         *
         * @param id                the id of the sort order
         * @param diplayStringResId the string resource of the display string
         * @param sortableField     the field this sort order sorts on
         */
        SortOrder(final int id, final int diplayStringResId, final String sortableField) {
            this.id = id;
            this.diplayString = diplayStringResId;
            this.sortableField = sortableField;
        }

        /**
         * The display string for a sortorder
         *
         * @return string
         */
        @NonNull
        public String getDisplayString() {
            // This needs the application context, so toString also fails if it is called before
            // MpApplication provides one.
            Context context = MpApplication.getAppContext();
            return context.getString(diplayString);
        }

        /**
         * Get the id of the sort order.
         *
         * @return The id of the sort order.
         */
        public int getId() {
            return id;
        }

        /**
         * This function returns the field that is used to sort.
         * If set, it returns, for example: PRICE
         * If not set, it returns: null
         *
         * @return The field that is used to sort.
         */
        public String getSortableField() {
            return sortableField;
        }

        /**
         * Checks whether the current sort order sorts on distance
         *
         * @return True if the current sort order sort on distance, otherwise false.
         */
        public boolean isDistanceRelated() {
            return (equals(DISTANCE_ASCENDING) || equals(DISTANCE_DESCENDING));
        }

        /**
         * Get the sortorder by id.
         *
         * @param id The id of the sortorder.
         * @return The sortorder.
         */
        @NonNull
        public static SortOrder getSortOrderById(final int id) {
            // The lookup goes by the explicit id, not by declaration order, so ids must stay
            // unique. The first match wins.
            for (SortOrder sortOrder : SortOrder.values()) {
                if (sortOrder.getId() == id) {
                    return sortOrder;
                }
            }
            // An unknown id falls back to DATE_DESCENDING, not to DEFAULT or UNKNOWN.
            return DATE_DESCENDING;
        }

        /**
         * Returns all sortOrders for this sortable field.
         *
         * @param sortableField the sortable field (e.g. DATE, PRICE).
         * @return a List of SortOrder's
         */
        @NonNull
        public static List<SortOrder> getSortOrdersForSortableField(final String sortableField) {
            List<SortOrder> result = new ArrayList<SortOrder>();
            for (SortOrder sortOrder : SortOrder.values()) {
                final String localSortableField = sortOrder.getSortableField();
                // UNKNOWN has no sortable field and is never returned. "PRICE" yields ascending
                // and then descending, in declaration order.
                if (localSortableField != null && localSortableField.equals(sortableField)) {
                    result.add(sortOrder);
                }
            }
            return result;
        }

        /**
         * toString implemented to just use the display string
         *
         * @return string
         */
        @NonNull
        @Override
        public String toString() {
            return getDisplayString();
        }
    }

    /**
     * The possible Placed Since selections
     */
    public enum PlacedSince {

        TODAY(1, R.string.today), YESTERDAY(2, R.string.yesterday), ONE_WEEK(3, R.string.aWeek), PICK_DATE(4, R.string.chooseDate), ALWAYS(5,
                R.string.always);

        private final int id;
        private final int diplayString;

        /**
         * Get the placed since selection by id.
         *
         * @param id The id of the placed since selection.
         * @return The placed since selection.
         */
        @NonNull
        public static PlacedSince forId(final int id) {
            for (PlacedSince PlacedSince : PlacedSince.values()) {
                if (PlacedSince.getId() == id) {
                    return PlacedSince;
                }
            }
            // An unknown id falls back to ALWAYS.
            return ALWAYS;
        }

        /**
         * ctor
         *
         * @param id id
         * @param displayStringResId the string resource of the display string
         */
        PlacedSince(final int id, final int displayStringResId) {
            this.id = id;
            this.diplayString = displayStringResId;
        }

        /**
         * The display string for a enum type
         *
         * @return string
         */
        @NonNull
        public String getDisplayString() {
            Context context = MpApplication.getAppContext();
            return context.getString(diplayString);
        }

        /**
         * id getter
         *
         * @return id
         */
        public int getId() {
            return id;
        }

        public long getFromStartDateInMillis() {
            // Truncates to local midnight, so every relative choice starts at the beginning of a
            // day. For example, at 14:30 TODAY gives 00:00 of today, YESTERDAY gives 00:00 of the
            // day before, and ONE_WEEK gives 00:00 seven days back.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            switch (this) {
                case TODAY:
                    return calendar.getTimeInMillis();
                case YESTERDAY:
                    calendar.add(Calendar.DATE, -1);
                    return calendar.getTimeInMillis();
                case ONE_WEEK:
                    // Calendar.add with WEEK_OF_MONTH moves the date back seven days, rolling into
                    // the previous month or year where needed.
                    calendar.add(Calendar.WEEK_OF_MONTH, -1);
                    return calendar.getTimeInMillis();
                // PICK_DATE and ALWAYS both yield 0 here. The picked time lives in
                // PlacedSinceSelection, which handles PICK_DATE before ever calling this.
                default:
                case PICK_DATE:
                case ALWAYS:
                    return 0;
            }
        }

        /**
         * toString implemented to just use the display string
         *
         * @return string
         */
        @NonNull
        @Override
        public String toString() {
            return getDisplayString();
        }
    }

    /**
     * Class which holds selection of placed since
     */
    public static class PlacedSinceSelection implements Serializable {

        /**
         * The default selection is ALWAYS, so getTimestamp returns 0 until a selection is made.
         */
        public PlacedSince placedSince = PlacedSince.ALWAYS;
        @Nullable
        public Long timestamp;

        /**
         * Return the display string corresponding to the selection
         *
         * @return string representation of current selection
         */
        @NonNull
        public String getDisplayString() {
            // This relies on timestamp being non-null for PICK_DATE, which setPlacedSinceSelection
            // enforces. The fields are public, so direct assignment skips that check, and a null
            // then fails when it is unboxed.
            if (PlacedSince.PICK_DATE.equals(placedSince)) {
                return DateFormatter.getFormattedDateInDutch(new Date(timestamp));
            }
            return placedSince.getDisplayString();
        }

        public long getTimestamp() {
            if (PlacedSince.PICK_DATE.equals(placedSince)) {
                // The same non-null rule applies here, because the Long is unboxed to the long
                // return type.
                return timestamp;
            }
            return placedSince.getFromStartDateInMillis();
        }
    }
}
