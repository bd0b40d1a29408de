package nl.brisabex.android.utils.analytics;

import com.evtetec.android.tracking.analytics.AnalyticsUrlPatterns;

import org.koin.java.KoinJavaComponent;

import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.utils.CategoryCache;

/**
 * Builds the page paths that page views are tracked under. Category paths name the main and the
 * sub category as name:id pairs, e.g. "/VIP/Auto's:91/Audi:93/VIEW"; a missing category gives
 * "0" for its id and "" for its name.
 */
public final class GoogleAnalyticsUrlBuilder {

    private static final String NO_NAME = "";
    private static final String NO_ID = "0";

    private GoogleAnalyticsUrlBuilder() {
    }

    /**
     * Fills a pattern with four %s (main category name and id, sub category name and id).
     */
    public static String formatFullCategoryString(String pattern, MpCategory category) {
        MpCategory l1 = null;
        MpCategory l2 = null;
        if (category != null) {
            if (category.getParentCategory() == null || category.getParentCategory().isRoot()) {
                l1 = category;
            } else {
                l1 = category.getParentCategory();
                l2 = category;
            }
        }
        return String.format(pattern, nameOf(l1), idOf(l1), nameOf(l2), idOf(l2));
    }

    /**
     * "main:id/sub:id" of the category.
     */
    public static String getCategoryString(MpCategory category) {
        return formatFullCategoryString("%s:%s/%s:%s", category);
    }

    /**
     * The category string of a search's most detailed category; a search without a category gives
     * the empty pattern.
     */
    public static String getCategoryString(SearchParams searchParams) {
        return getCategoryString(searchParams == null ? null : categoryFor(searchParams.getMostDetailedCategoryId()));
    }

    public static String buildExternalRedirectionUrl(String target) {
        return AnalyticsUrlPatterns.REDIRECTION + target;
    }

    /**
     * Fills the one %s of a My-pages pattern with the suffix, or with nothing.
     */
    public static String buildMyMpPageUrl(String pattern, String suffix) {
        return String.format(pattern, suffix == null ? "" : suffix);
    }

    public static String buildMyMpMyServicesAdsPageUrl(String suffix) {
        return buildMyMpPageUrl(AnalyticsUrlPatterns.MY_ADS, suffix);
    }

    /**
     * A SYI page of the category; "/FS" is added when the user chose a feature.
     */
    public static String buildSyiPageUrl(String pattern, Integer categoryId, boolean featureSelected) {
        String url = formatFullCategoryString(pattern, categoryFor(categoryId));
        return featureSelected ? url + AnalyticsUrlPatterns.SYI_FEATURE_SELECTED_POSTFIX : url;
    }

    public static String buildL1PageUrl(int categoryId) {
        return String.format(AnalyticsUrlPatterns.L1_PAGE, categoryId);
    }

    public static String buildSyiSelectCategoryPageUrl(Integer categoryId) {
        MpCategory category = categoryFor(categoryId);
        if (category == null) {
            return AnalyticsUrlPatterns.SYI_SELECT_L1_CATEGORY;
        }
        return String.format(AnalyticsUrlPatterns.SYI_SELECT_L2_CATEGORY, category.getName(), category.getCategoryId());
    }

    public static String buildSyiSumaWebFlowSelectedUrl(Integer categoryId) {
        return formatFullCategoryString(AnalyticsUrlPatterns.SYI_SUMA_WEBFLOW, categoryFor(categoryId));
    }

    public static String buildRyiPageUrl(String pattern, Integer categoryId) {
        return formatFullCategoryString(pattern, categoryFor(categoryId));
    }

    /**
     * The VIP of the ad; admarkt ads have their own page ("/eVIP/...").
     */
    public static String buildVipPageUrl(MpAd ad) {
        return formatFullCategoryString(ad.isAdmarktAd() ? AnalyticsUrlPatterns.EVIP : AnalyticsUrlPatterns.VIP, categoryOf(ad));
    }

    public static String buildVipPhotosPageUrl(MpAd ad) {
        return formatFullCategoryString(AnalyticsUrlPatterns.VIEW_PHOTOS, categoryOf(ad));
    }

    public static String buildVipReviewUrl(MpAd ad) {
        return formatFullCategoryString(AnalyticsUrlPatterns.VIP_REVIEW, categoryOf(ad));
    }

    public static String buildVipLoadManualUrl(MpAd ad) {
        return formatFullCategoryString(AnalyticsUrlPatterns.VIP_LOAD_MANUALLY, categoryOf(ad));
    }

    public static String buildBidPageUrl(MpAd ad) {
        return formatFullCategoryString(AnalyticsUrlPatterns.BID, categoryOf(ad));
    }

    public static String buildLocalGroupListingUrl(String groupKey) {
        return String.format(AnalyticsUrlPatterns.LOCAL_GROUP_LISTING, groupKey);
    }

    private static MpCategory categoryOf(MpAd ad) {
        if (ad == null) {
            return null;
        }
        return ad.getAdCategory() != null ? ad.getAdCategory() : categoryFor(ad.getCategoryId());
    }

    private static MpCategory categoryFor(Integer categoryId) {
        if (categoryId == null || categoryId <= 0) {
            return null;
        }
        return KoinJavaComponent.<CategoryCache>get(CategoryCache.class).getCachedCategory(categoryId);
    }

    private static String nameOf(MpCategory category) {
        return category == null || category.getName() == null ? NO_NAME : category.getName();
    }

    private static String idOf(MpCategory category) {
        return category == null ? NO_ID : String.valueOf(category.getCategoryId());
    }
}
