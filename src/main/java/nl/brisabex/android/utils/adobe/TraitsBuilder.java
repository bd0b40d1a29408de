/*
 * Collects analytics traits as key/value pairs in one map, keyed by the intent event given to the
 * constructor. The constructor always writes the intent event, locale, tenant and device. When
 * asked, it also copies fields from the current search session, such as categories, query, postal
 * code, attributes, numeric ranges, placement age and sort. The public setters chain, and each one
 * adds or overwrites a single key. build returns that same map rather than a copy. The static
 * mapActionToIntentEvent turns an action and an ad into an IntentEvent of the kind the constructor
 * takes.
 */
package nl.brisabex.android.utils.adobe;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.brisabex.android.utils.PostcodeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.SearchController;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.activity.search.SearchSession;
import nl.brisabex.android.capi.json.JsonSearchResult;
import nl.brisabex.android.datamodel.MpAd;

/**
 * Builder for Adobe traits.
 */
public class TraitsBuilder {
    // Trait keys
    private static final String KEY_AD_TITLE = "ad_title";
    private static final String KEY_CATEGORY_ID = "category_id";
    private static final String KEY_CATEGORY_NAME = "category_name";
    private static final String KEY_SUB_CATEGORY_ID = "sub_category_id";
    private static final String KEY_SUB_CATEGORY_NAME = "sub_category_name";
    private static final String KEY_TENANT = "tenant";
    private static final String KEY_DEVICE = "device";
    private static final String KEY_INTENT_EVENT = "intent_event";
    private static final String KEY_LOCALE = "locale";
    private static final String KEY_CITY = "city";
    private static final String KEY_PLACED_SINCE = "live_since";
    private static final String KEY_MIN_PRICE = "min_price";
    private static final String KEY_MAX_PRICE = "max_price";
    private static final String KEY_MIN_CONSTRUCTION_YEAR = "min_construction_year";
    private static final String KEY_MAX_CONSTRUCTION_YEAR = "max_construction_year";
    private static final String KEY_MIN_MILEAGE = "min_kilometer";
    private static final String KEY_MAX_MILEAGE = "max_kilometer";
    private static final String KEY_SORT_ORDER = "sort_order";
    private static final String KEY_SORT_TYPE = "sort_type";
    private static final String KEY_POSTAL_CODE = "postal_code";
    private static final String KEY_SEARCH_QUERY = "search_query";
    private static final String KEY_SPONSORED_PAGE_ID = "sponsored_page_id";
    private static final String KEY_THEME_ID = "theme_id";

    // Trait values
    private static final String VALUE_DEVICE_PHONE = "phone";
    private static final String VALUE_DEVICE_TABLET = "tablet";
    private static final String VALUE_SORT_ORDER_ASCENDING = "asc";
    private static final String VALUE_SORT_ORDER_DESCENDING = "desc";

    /**
     * Prefix for per-attribute trait keys; an attribute named "Color" becomes the key
     * "attr_color".
     */
    private static final String SEARCH_PARAM_ATTRIBUTES_PREFIX = "attr_";
    /**
     * Joins several selected values of one attribute into a single trait value.
     */
    private static final String TRAIT_SEPARATOR = "|";
    private static final int POSTAL_CODE_MAX_LENGTH = 6;

    /**
     * Values are Strings. Several setters store null as a value, which HashMap accepts, so a key
     * can be present but null.
     */
    private Map<String, Object> map;

    public TraitsBuilder(@NonNull IntentEvent intentEvent, boolean prefillWithSearchSettings) {
        this.map = new HashMap<>();
        setIntentEvent(intentEvent);
        setLocale();
        setTenant();

        if (prefillWithSearchSettings) {
            prefillSearchTraits();
        }

        // The boolean resource decides the device trait, choosing between the tablet and phone
        // values.
        String device = MpApplication.getInstance().getResources().getBoolean(R.bool.isTabletForVip) ?
                            VALUE_DEVICE_TABLET : VALUE_DEVICE_PHONE;
        setDevice(device);
    }

    /**
     * Both clickout actions depend on the ad: isAdmarktAd picks the URL_CLICK_ADMARKT event,
     * otherwise URL_CLICK_REGULAR. Any action without a case returns NO_EVENT, whose string form
     * is empty.
     */
    static IntentEvent mapActionToIntentEvent(@NonNull AdobeAction action, @NonNull MpAd ad) {
        switch (action) {
            case ASQ:
                return IntentEvent.ASQ;
            case BID:
                return IntentEvent.BID;
            case SEARCH:
                return IntentEvent.SEARCH;
            case PHONE:
                return IntentEvent.PHONE;
            case LRP_CLICKOUT:
            case VIP_CLICKOUT:
                return ad.isAdmarktAd() ? IntentEvent.URL_CLICK_ADMARKT : IntentEvent.URL_CLICK_REGULAR;
            case SMS:
                return IntentEvent.SMS;
            default:
                return IntentEvent.NO_EVENT;
        }
    }

    /**
     * Returns null for orders in neither group, such as UNKNOWN, and setSortOrder then leaves
     * sort_type out.
     */
    @Nullable
    private String getOrderValue(SearchParams.SortOrder sortOrder) {
        switch (sortOrder) {
            case PRICE_ASCENDING:
            case MILEAGE_ASCENDING:
            case DISTANCE_ASCENDING:
            case CONSTRUCTION_YEAR_ASCENDING:
                return VALUE_SORT_ORDER_ASCENDING;
            case PRICE_DESCENDING:
            case MILEAGE_DESCENDING:
            case DISTANCE_DESCENDING:
            case CONSTRUCTION_YEAR_DESCENDING:
                return VALUE_SORT_ORDER_DESCENDING;
            default:
                return null;
        }
    }

    /**
     * Writes nothing if there is no current session or it has no params; otherwise each setter
     * below decides on its own whether to store its field.
     */
    private void prefillSearchTraits() {
        SearchSession session = SearchController.getInstance().getCurrentSearchSession();
        if (session != null) {
            SearchParams searchParams = session.searchParams;

            if (searchParams != null) {
                setL1CategoryName(searchParams.getMainCategoryName());
                // The main category id is always stored, even 0, because setL1CategoryId has no
                // check; setL2CategoryId below skips non-positive ids.
                setL1CategoryId(Integer.toString(searchParams.getMainCategoryId()));
                setL2CategoryName(searchParams.getSubCategoryName());
                setL2CategoryId(searchParams.getSubCategoryId());
                setSearchQuery(searchParams.getSearchTerm());
                setPostalCode(searchParams.getPostcode());
                setAttributes(session.attributes, searchParams.getAttributes());
                setRangeAttributes(searchParams);
                setLiveSince(searchParams);
                setSortOrder(searchParams);
            }
        }
    }

    /**
     * For each attribute in the search result that was also searched, joins the names of its
     * values whose ids were selected. Example: "Color" has values red (id "1"), blue ("2") and
     * green ("3"), and the search holds ["1","3"], giving attr_color = "red|green". If nothing
     * matches, an empty string is stored. searchedAttributes must be non-null whenever
     * actualAttributes is non-empty.
     */
    private void setAttributes(List<JsonSearchResult.SearchAttribute> actualAttributes,
            Map<String, ArrayList<String>> searchedAttributes) {
        if (actualAttributes != null && !actualAttributes.isEmpty()) {
            HashMap<String, String> traitsMap = new HashMap<>();
            for (JsonSearchResult.SearchAttribute attribute : actualAttributes) {
                String attributeId = attribute.id;
                if (searchedAttributes.containsKey(attributeId)) {
                    ArrayList<String> searchAttributeValues = searchedAttributes.get(attributeId);
                    StringBuilder valuesString = new StringBuilder();
                    if (searchAttributeValues != null && attribute.values != null) {
                        for (JsonSearchResult.SearchAttributeValue value : attribute.values) {
                            if (searchAttributeValues.contains(value.id)) {
                                if (valuesString.length() > 0) {
                                    valuesString.append(TRAIT_SEPARATOR);
                                }
                                valuesString.append(value.name);
                            }
                        }
                        // The key uses the attribute's display name, lowercased in the default
                        // locale, not its id.
                        traitsMap.put(SEARCH_PARAM_ATTRIBUTES_PREFIX + attribute.name.toLowerCase(),
                                valuesString.toString());
                    }
                }
            }
            // Results are gathered in a separate map and merged at the end, overwriting any
            // existing keys with the same names.
            map.putAll(traitsMap);
        }
    }

    private void setIntentEvent(@NonNull IntentEvent value) {
        map.put(KEY_INTENT_EVENT, value.toString());
    }

    private void setLiveSince(@NonNull SearchParams searchParams) {
        SearchParams.PlacedSinceSelection placedSinceSelection = searchParams.getPlacedSinceSelection();
        if (placedSinceSelection != null && placedSinceSelection.placedSince != null) {
            // Stores the enum constant's name in lowercase, not any display text.
            map.put(KEY_PLACED_SINCE, placedSinceSelection.placedSince.name().toLowerCase());
        }
    }

    private void setLocale() {
        map.put(KEY_LOCALE, MpApplication.getInstance().getLocaleAsString());
    }

    private void setRangeAttributes(@NonNull SearchParams searchParams) {
        // Each bound is written only when set, as a plain integer string; prices stay in cents, so
        // 1500 is stored as "1500".
        if (searchParams.getFromPriceInCents() != null) {
            map.put(KEY_MIN_PRICE, Integer.toString(searchParams.getFromPriceInCents()));
        }
        if (searchParams.getToPriceInCents() != null) {
            map.put(KEY_MAX_PRICE, Integer.toString(searchParams.getToPriceInCents()));
        }
        if (searchParams.getFromConstructionYear() != null) {
            map.put(KEY_MIN_CONSTRUCTION_YEAR, Integer.toString(searchParams.getFromConstructionYear()));
        }
        if (searchParams.getToConstructionYear() != null) {
            map.put(KEY_MAX_CONSTRUCTION_YEAR, Integer.toString(searchParams.getToConstructionYear()));
        }
        if (searchParams.getFromKilometers() != null) {
            map.put(KEY_MIN_MILEAGE, Integer.toString(searchParams.getFromKilometers()));
        }
        if (searchParams.getToKilometers() != null) {
            map.put(KEY_MAX_MILEAGE, Integer.toString(searchParams.getToKilometers()));
        }
    }

    private void setSortOrder(@NonNull SearchParams searchParams) {
        SearchParams.SortOrder sortOrder = searchParams.getSortOrder();
        // A null or UNKNOWN order writes neither key. Otherwise sort_order holds the sortable
        // field in lowercase, and sort_type holds "asc" or "desc" when getOrderValue recognises
        // the order.
        if (sortOrder != null && sortOrder != SearchParams.SortOrder.UNKNOWN) {
            String sortType = getOrderValue(sortOrder);
            map.put(KEY_SORT_ORDER, sortOrder.getSortableField().toLowerCase());
            if (!TextUtils.isEmpty(sortType)) {
                map.put(KEY_SORT_TYPE, getOrderValue(sortOrder));
            }
        }
    }

    private void setTenant() {
        // The tenant name is uppercased, while the locale above is stored as returned.
        map.put(KEY_TENANT, MpApplication.getInstance().getTenant().getTenantName().toUpperCase());
    }

    //region Public builder methods

    /**
     * Builds the map with previously defined traits
     */
    public Map<String, Object> build() {
        // Returns the live internal map, so setter calls made after build still change what the
        // caller holds.
        return map;
    }

    /**
     * Adds {@link MpAd} trait
     */
    public TraitsBuilder setAd(@NonNull MpAd ad) {
        // A null or empty title leaves ad_title absent instead of storing an empty value.
        if (!TextUtils.isEmpty(ad.getTitle())) {
            map.put(KEY_AD_TITLE, ad.getTitle());
        }
        return this;
    }

    /**
     * Adds city trait
     */
    public TraitsBuilder setCity(@Nullable String city) {
        // Unlike setAd, a null city is stored as a present key with a null value.
        map.put(KEY_CITY, city);
        return this;
    }

    /**
     * Define the device
     */
    public TraitsBuilder setDevice(@Nullable String device) {
        map.put(KEY_DEVICE, device);
        return this;
    }

    /**
     * Adds {@code l1CategoryId} trait
     */
    public TraitsBuilder setL1CategoryId(@Nullable String l1CategoryId) {
        map.put(KEY_CATEGORY_ID, l1CategoryId);
        return this;
    }

    /**
     * Adds {@code l1CategoryName} trait
     */
    public TraitsBuilder setL1CategoryName(@Nullable String l1CategoryName) {
        map.put(KEY_CATEGORY_NAME, l1CategoryName);
        return this;
    }

    /**
     * Adds {@code l2CategoryId} trait
     */
    public TraitsBuilder setL2CategoryId(int l2CategoryId) {
        // Zero or negative ids are skipped; for example, 0 leaves sub_category_id unset.
        if (l2CategoryId > 0) {
            map.put(KEY_SUB_CATEGORY_ID, Integer.toString(l2CategoryId));
        }
        return this;
    }

    /**
     * Adds {@code l2CategoryName} trait
     */
    public TraitsBuilder setL2CategoryName(@Nullable String l2CategoryName) {
        map.put(KEY_SUB_CATEGORY_NAME, l2CategoryName);
        return this;
    }

    /**
     * Adds {@code postalCode} trait
     */
    public TraitsBuilder setPostalCode(@Nullable String postalCode) {
        // Stores only a non-empty extracted code, lowercased and trimmed; if extraction returns
        // "1234AB ", the stored value is "1234ab".
        String extractedCode = PostcodeUtils.extractPostcode(postalCode);
        if (!TextUtils.isEmpty(extractedCode)) {
            map.put(KEY_POSTAL_CODE, extractedCode.toLowerCase().trim());
        }
        return this;
    }

    /**
     * Adds {@code searchQuery} trait
     */
    public TraitsBuilder setSearchQuery(@Nullable String searchQuery) {
        map.put(KEY_SEARCH_QUERY, searchQuery);
        return this;
    }

    /**
     * Adds {@link #KEY_SPONSORED_PAGE_ID} trait
     */
    public TraitsBuilder setSponsoredPage(@NonNull String sponsoredPageId) {
        map.put(KEY_SPONSORED_PAGE_ID, sponsoredPageId);
        return this;
    }

    /**
     * Adds {@link #KEY_THEME_ID} trait
     */
    public TraitsBuilder setThemeId(@NonNull String themeId) {
        map.put(KEY_THEME_ID, themeId);
        return this;
    }

    //endregion

    public enum IntentEvent {
        SEARCH("search"),
        ASQ("asq"),
        BID("bid"),
        SMS("sms"),
        FAVORITE("favorite"),
        PHONE("phone"),
        URL_CLICK_REGULAR("url_click_regular"),
        URL_CLICK_ADMARKT("url_click_admarkt"),
        SYI_PAID("syi_paid"),
        SYI_FREE("syi_free"),
        FEATURE_BOUGHT("feature_bought"),
        SAVED_SEARCH("saved_search"),
        VIP_VIEW("vip_view"),
        THEME_PAGE_VIEW("theme_page_view"),
        SPONSORED_PAGE_VIEW("sponsored_page_view"),
        /**
         * NO_EVENT writes an empty string as intent_event rather than omitting the key.
         */
        NO_EVENT("");

        /**
         * This string, not the constant name, is what toString returns and what setIntentEvent
         * stores.
         */
        private final String value;

        IntentEvent(String v) {
            value = v;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
